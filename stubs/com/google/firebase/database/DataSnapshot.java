/*
 * Stand-in for Firebase Realtime Database (not served here): one node of the JSON tree, null
 * where the node is missing. Values and mapped classes come through Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class DataSnapshot {

    private static final Gson GSON = new Gson();
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node == null || node.isJsonNull() ? null : node;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null);
    }

    public long getChildrenCount() {
        if (node == null) {
            return 0;
        }
        return node.isJsonObject() ? node.getAsJsonObject().size() : node.isJsonArray() ? node.getAsJsonArray().size() : 0;
    }

    /** String, Boolean, Long or Double, Map or List; null where the node is missing. */
    public Object getValue() {
        if (node == null) {
            return null;
        }
        if (node.isJsonPrimitive() && ((JsonPrimitive) node).isNumber()) {
            double number = node.getAsDouble();
            return number == Math.rint(number) ? (Object) node.getAsLong() : number;
        }
        return GSON.fromJson(node, Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        return node == null ? null : GSON.fromJson(node, valueType);
    }
}
