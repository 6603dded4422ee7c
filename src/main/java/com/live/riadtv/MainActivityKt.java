/*
 * Holds the keys shared with MainActivity: the preference file name, its night-mode and
 * first-start keys, and the OneSignal app ID.
 */
package com.live.riadtv;

public final class MainActivityKt {
    public static final String PREF = "AppSettingsPrefs";
    public static final String NIGHT_MODE = "NightMode";
    public static final String FIRST_START = "FirstStart";
    public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";


}
