package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.StubData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the Cloud Firestore stand-in: the documents of a collection that equal every filter,
 * ordered by one field. As in Firestore, a document without the ordered field is left out.
 */
public class Query {
    final String path;
    private final List<Object[]> filters;
    private final String orderField;

    Query(String path, List<Object[]> filters, String orderField) {
        this.path = path;
        this.filters = filters;
        this.orderField = orderField;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, value});
        return new Query(path, more, orderField);
    }

    public Query orderBy(String field) {
        return new Query(path, filters, field);
    }

    /**
     * Delivers the matching documents once, on the main looper, each as ADDED at its index; or a
     * FirebaseFirestoreException when the data file cannot be read.
     */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges,
                                                    EventListener<QuerySnapshot> listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable delivery = () -> {
            List<QueryDocumentSnapshot> documents;
            try {
                documents = run();
            } catch (Exception e) {
                listener.onEvent(null, new FirebaseFirestoreException("Cannot read " + path, e));
                return;
            }
            List<DocumentChange> changes = new ArrayList<>();
            for (int i = 0; i < documents.size(); i++) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, documents.get(i), -1, i));
            }
            listener.onEvent(new QuerySnapshot(changes), null);
        };
        // Delivery is posted once, reading the data file when it runs. Unlike Firestore, which
        // keeps calling the listener as documents change, later edits are never delivered, and
        // metadataChanges is ignored.
        handler.post(delivery);
        // remove() here only cancels a delivery that has not run yet.
        return () -> handler.removeCallbacks(delivery);
    }

    private List<QueryDocumentSnapshot> run() throws Exception {
        JSONObject collection = StubData.section("firestore").optJSONObject(path);
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        if (collection == null) {
            return documents;
        }
        for (Iterator<String> ids = collection.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject json = collection.getJSONObject(id);
            Map<String, Object> data = new TreeMap<>();
            for (Iterator<String> fields = json.keys(); fields.hasNext(); ) {
                String field = fields.next();
                data.put(field, json.isNull(field) ? null : json.get(field));
            }
            if (matches(data)) {
                documents.add(new QueryDocumentSnapshot(id, data));
            }
        }
        Collections.sort(documents, (a, b) -> a.getId().compareTo(b.getId()));
        if (orderField != null) {
            documents.removeIf(document -> !document.data.containsKey(orderField));
            Collections.sort(documents, (a, b) -> compare(a.data.get(orderField), b.data.get(orderField)));
        }
        return documents;
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            if (!data.containsKey((String) filter[0]) || compare(data.get(filter[0]), filter[1]) != 0) {
                return false;
            }
        }
        return true;
    }

    /** Firestore's value order, for the types a JSON file holds: null, booleans, numbers, strings. */
    private static int compare(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : 3;
    }
}
