package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore: a small working replacement whose collections are the "firestore"
 * object of the stand-ins' data file (see com.google.firebase.StubData), keyed by collection path,
 * such as "allCategory" or "allMatches/all/2026-12-17", then by document id.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
