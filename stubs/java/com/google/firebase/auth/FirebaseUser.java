package com.google.firebase.auth;

/** Part of the Firebase Auth stand-in: a signed-in account. */
public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }
}
