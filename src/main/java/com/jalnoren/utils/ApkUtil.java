/*
 * Reads build flags from the application's manifest meta-data through App.getMetaData(); each flag
 * is false when its key is absent.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * What kind of build this is, from the manifest meta-data.
 */
public final class ApkUtil {

    private ApkUtil() {
    }

    public static boolean isInternationalApp() {
        // Bundle.getBoolean also returns the default when the key holds a value that isn't a
        // boolean.
        return App.getMetaData().getBoolean("IS_INTERNATIONAL", false);
    }

    public static boolean isLY() {
        return App.getMetaData().getBoolean("IS_LY", false);
    }

    public static boolean isDomesticChannelInternationalApp() {
        return App.getMetaData().getBoolean("IS_DOMESTIC_CHANNEL_INT", false);
    }

    public static boolean isSuperApp4U3D() {
        return App.getMetaData().getBoolean("IS_SUPER_APP_U3D", false);
    }

    public static boolean isDuerosApp() {
        return App.getMetaData().getBoolean("IS_DUEROS", false);
    }
}
