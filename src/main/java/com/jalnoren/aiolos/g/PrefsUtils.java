/*
 * Reads and writes strings in the app-private preferences file aiolos_prefs, which is looked up
 * again on every call.
 */
package com.jalnoren.aiolos.g;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @describe Aiolos 偏好设置
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "aiolos_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply changes the in-memory value at once and saves to disk in the background, so a
        // getString right after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

}
