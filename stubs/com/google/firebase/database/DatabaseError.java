/*
 * Stand-in for Firebase Realtime Database (not served here): the error a cancelled read gets.
 */
package com.google.firebase.database;

public class DatabaseError {

    public static final int UNAVAILABLE = -10;
    private final int code;

    DatabaseError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
