/*
 * Stand-in for Firebase Auth (a sign-in service, not rebuilt here): the signed-in user's uid is
 * the system property "firebase.auth.uid"; unset means nobody is signed in.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        String uid = System.getProperty("firebase.auth.uid");
        return uid == null ? null : new FirebaseUser(uid);
    }
}
