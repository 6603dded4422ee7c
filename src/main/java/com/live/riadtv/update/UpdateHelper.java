/*
 * Used as a chain: with() makes a helper bound to a context, onUpdateCheck() stores the listener
 * and check() runs the comparison. check() reads Remote Config synchronously, so it sees only the
 * values already activated when it is called.
 */
package com.live.riadtv.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Compares the newest version name in Remote Config ("version") with the installed one and, when
 * they differ, hands the download link ("update_url") to the listener.
 */
public final class UpdateHelper {
    public static final String KEY_UPDATE_VERSION = "version";
    public static final String KEY_UPDATE_URL = "update_url";

    public interface onUpdateCheckListener {
        void onUpdateCheckListener(String url);
    }

    private final Context context;
    private onUpdateCheckListener listener;

    private UpdateHelper(Context context) {
        this.context = context;
    }

    public static UpdateHelper with(Context context) {
        return new UpdateHelper(context);
    }

    public UpdateHelper onUpdateCheck(onUpdateCheckListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String version = remoteConfig.getString(KEY_UPDATE_VERSION);
        // A plain string inequality, not an ordering: an installed "2.0" against a remote "1.0"
        // also calls the listener. An empty remote value calls nothing, and without a listener the
        // check does nothing.
        if (!version.isEmpty() && !version.equals(getAppVersion()) && listener != null) {
            listener.onUpdateCheckListener(remoteConfig.getString(KEY_UPDATE_URL));
        }
    }

    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name differs from every non-empty remote version, so a failed lookup leads
            // to the listener being called.
            return "";
        }
    }
}
