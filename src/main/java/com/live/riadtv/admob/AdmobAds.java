package com.live.riadtv.admob;

import android.content.Context;
import android.util.Log;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads one interstitial whose app id and ad unit id come from remote config. show() shows nothing
 * until loadAds() has set mInterstitialAd and the ad has loaded.
 */
public final class AdmobAds {
    private InterstitialAd mInterstitialAd;
    private Context context;

    public AdmobAds(Context context) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        this.context = context;
    }

    /**
     * The ad unit id has to be set before loadAd, because the request is issued for that unit.
     */
    private final void initApp(String appId, String interstitialId) {
        MobileAds.initialize(this.context, appId);
        InterstitialAd interstitialAd = new InterstitialAd(this.context);
        this.mInterstitialAd = interstitialAd;
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
        interstitialAd.setAdUnitId(interstitialId);
        InterstitialAd interstitialAd2 = this.mInterstitialAd;
        if (interstitialAd2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
        AdRequest.Builder builder = new AdRequest.Builder();

        interstitialAd2.loadAd(builder.build());
    }

    /**
     * While loadAds() has not assigned the ad or the ad is still loading, this only logs and shows
     * nothing.
     */
    public final void show() {
        InterstitialAd interstitialAd = this.mInterstitialAd;
        if (interstitialAd == null) {
            Log.d("isLoaded", "The interstitial wasn't loaded yet.");
            return;
        }

        if (interstitialAd.isLoaded()) {
            InterstitialAd interstitialAd2 = this.mInterstitialAd;
            if (interstitialAd2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                throw null;
            }
            interstitialAd2.show();
        } else {
            Log.d("isLoaded", "The interstitial wasn't loaded yet.");
        }
    }

    public final void loadAds() {

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(remoteConfig, "FirebaseRemoteConfig.getInstance()");

        String appID = remoteConfig.getString("appID");
        Intrinsics.checkExpressionValueIsNotNull(appID, "remoteConfig.getString(\"appID\")");
        String interstitialId = remoteConfig.getString("interstitialADS");
        Intrinsics.checkExpressionValueIsNotNull(interstitialId, "remoteConfig.getString(\"interstitialADS\")");
        // Exceptions are printed and swallowed. A failure before the ad object is created leaves
        // it unset, so a later show() skips the ad.
        try {
            initApp(appID, interstitialId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
