// Stand-in for the Google Mobile Ads SDK (AdMob): keeps the app id and the request configuration.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String appId;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, String applicationId) {
        // Only stores the id, while the SDK's initialize also starts the SDK.
        appId = applicationId;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
