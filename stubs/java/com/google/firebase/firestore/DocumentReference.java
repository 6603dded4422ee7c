package com.google.firebase.firestore;

/** Part of the Cloud Firestore stand-in: one document path, under which collections sit. */
public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(path + "/" + collectionPath);
    }
}
