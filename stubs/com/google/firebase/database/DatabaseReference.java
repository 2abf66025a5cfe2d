/*
 * Stand-in for Firebase Realtime Database (not served here): a path into the JSON tree. Each
 * listener added reads the file again and gets, at once, a snapshot of the node at the path, or
 * onCancelled when the file is unset or unreadable.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    public void addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node;
        try {
            node = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("firebase.database.file"))));
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE));
            return;
        }
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
            }
        }
        listener.onDataChange(new DataSnapshot(node));
    }
}
