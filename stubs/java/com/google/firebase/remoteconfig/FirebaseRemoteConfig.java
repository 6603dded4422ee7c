package com.google.firebase.remoteconfig;

import com.google.firebase.StubData;

/**
 * Stand-in for Firebase Remote Config: each value comes from the "remoteConfig" object of the
 * stand-ins' data file (see StubData), read at each call.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The value stored under key, or "" when the key is absent or the data cannot be read. */
    public String getString(String key) {
        try {
            return StubData.section("remoteConfig").optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
