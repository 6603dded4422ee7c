package com.google.firebase.firestore;

import java.util.Map;

/** Part of the Cloud Firestore stand-in: a document that a query returned. */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
