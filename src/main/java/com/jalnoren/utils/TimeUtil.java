/*
 * Formats the current local time as "yyyy-MM-dd HH:mm:ss"; a new formatter per call means no
 * SimpleDateFormat is shared across threads.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for logs.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
