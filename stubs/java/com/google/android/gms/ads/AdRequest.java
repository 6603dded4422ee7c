package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/** Part of the Google Mobile Ads stand-in: a request for an ad, with its test devices. */
public final class AdRequest {
    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        this.testDevices = new HashSet<>(builder.testDevices);
    }

    public static final class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
