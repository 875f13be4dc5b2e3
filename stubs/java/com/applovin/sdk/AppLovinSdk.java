// Stand-in for the AppLovin SDK: initialisation state.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static boolean initialized;

    public static void initializeSdk(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
