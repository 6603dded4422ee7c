package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/** Part of the Cloud Firestore stand-in: a query that could not be run. */
public class FirebaseFirestoreException extends FirebaseException {
    FirebaseFirestoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
