package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Part of the Google Mobile Ads stand-in: counts as loaded once loadAd was called with an ad unit
 * id set; show() only logs.
 */
public final class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.d("InterstitialAd", "show " + adUnitId);
    }
}
