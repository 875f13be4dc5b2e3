// Stand-in for the AdColony SDK: configure, then banner requests answered on the main looper.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class AdColony {

    /** Whether the next requests are filled; a test sets it. */
    public static boolean fill = true;

    private static Application application;
    private static List<String> zones;

    public static boolean configure(Application app, AdColonyAppOptions options, String appId, String... zoneIds) {
        if (app == null || appId == null || appId.isEmpty()) {
            return false;
        }
        application = app;
        zones = Arrays.asList(zoneIds);
        return true;
    }

    public static boolean configure(Application app, String appId, String... zoneIds) {
        return configure(app, new AdColonyAppOptions(), appId, zoneIds);
    }

    /** Not configured, or a zone not given to configure, is never filled. */
    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        // Whether a request is filled comes from the fill flag and the configured zones here, not
        // from a server as in the AdColony SDK.
        boolean filled = fill && application != null && zones.contains(zoneId);
        Application app = application;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                listener.onRequestFilled(new AdColonyAdView(app));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return application != null;
    }
}
