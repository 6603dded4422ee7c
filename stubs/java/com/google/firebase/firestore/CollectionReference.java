package com.google.firebase.firestore;

import java.util.Collections;

/** Part of the Cloud Firestore stand-in: all documents of one collection path. */
public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path, Collections.emptyList(), null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + documentPath);
    }
}
