package com.google.firebase.auth;

/** Part of the Firebase Auth stand-in: the result of a successful sign-in. */
public interface AuthResult {
}
