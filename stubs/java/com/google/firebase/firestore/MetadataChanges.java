package com.google.firebase.firestore;

/** Part of the Cloud Firestore stand-in, which has no metadata-only changes to include. */
public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
