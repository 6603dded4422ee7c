package com.google.firebase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Part of the stand-ins for Firebase Auth, Cloud Firestore and Remote Config: reads their one JSON
 * data file, the path in the system property firebase.data, else stubs/firebase.json. It is read
 * at each call, so a changed file or property takes effect at once.
 */
public final class StubData {
    private StubData() {
    }

    /** The named top-level object of the data file, or an empty one when the file lacks it. */
    public static JSONObject section(String name) throws IOException, JSONException {
        String path = System.getProperty("firebase.data", "stubs/firebase.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        JSONObject section = new JSONObject(text).optJSONObject(name);
        return section != null ? section : new JSONObject();
    }
}
