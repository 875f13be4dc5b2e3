/*
 * Thin wrappers over android.util.Log, using the fixed tags "jalnoren", "Interstitial" and
 * "AdManager" or a tag the caller gives.
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * App log, one tag per kind of message.
 */
public final class LogUtil {

    private static final String TAG = "jalnoren";

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void inter(String msg) {
        Log.i("Interstitial", msg);
    }

    public static void ad(String msg) {
        Log.i("AdManager", msg);
    }

    /**
     * level 1 is the show path, 2 the config and callback path, 3 the start.
     */
    public static void ad(String msg, int level) {
        // Example: ("loaded", 2) logs "[2] loaded" under "AdManager".
        Log.i("AdManager", "[" + level + "] " + msg);
    }

    public static void t(String msg) {
        // Debug level, unlike the others, which log at info or error.
        Log.d(TAG, msg);
    }
}
