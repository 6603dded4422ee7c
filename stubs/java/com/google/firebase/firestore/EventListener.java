package com.google.firebase.firestore;

/** Part of the Cloud Firestore stand-in: receives a query's result or its error. */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
