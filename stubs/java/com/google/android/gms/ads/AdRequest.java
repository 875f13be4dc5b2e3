// Stand-in for the Google Mobile Ads SDK (AdMob): the settings one banner request carries.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This stub's request only stores its settings and has no way to read them back, unlike the Google
 * Mobile Ads AdRequest, which offers getters such as getNetworkExtrasBundle.
 */
public class AdRequest {

    private final boolean childDirected;
    private final Map<Class<?>, Bundle> networkExtras;
    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        childDirected = builder.childDirected;
        networkExtras = builder.networkExtras;
        testDevices = builder.testDevices;
    }

    public static class Builder {
        private boolean childDirected;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final List<String> testDevices = new ArrayList<>();

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
