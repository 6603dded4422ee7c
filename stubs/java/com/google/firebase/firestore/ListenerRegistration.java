package com.google.firebase.firestore;

/** Part of the Cloud Firestore stand-in: stops a snapshot listener. */
public interface ListenerRegistration {
    void remove();
}
