package com.google.firebase.firestore;

import java.util.List;

/** Part of the Cloud Firestore stand-in: one delivered result of a query. */
public class QuerySnapshot {
    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentChange> changes) {
        this.changes = changes;
    }

    public List<DocumentChange> getDocumentChanges(MetadataChanges metadataChanges) {
        return changes;
    }
}
