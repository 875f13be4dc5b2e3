/*
 * Helpers bound to the main Looper and App resources: posting work to the main thread, the locale
 * language, a tablet test and dp-to-px conversion.
 */
package com.jalnoren.utils;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalnoren.app.App;

import java.util.Locale;

/**
 * Main-thread posting and screen helpers.
 */
public final class UIUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIUtil() {
    }

    public static void postTaskSafely(Runnable task) {
        // Always posts, even from the main thread, so the task runs after the current one.
        MAIN.post(task);
    }

    /**
     * Runs at once when already on the main thread, else posts.
     */
    public static void runOnUiThread(Runnable task) {
        // Comparing loopers tells whether this is the main thread; there the task finishes before
        // this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isTablet() {
        // Large and extra-large screen layouts count as tablets.
        return (App.get().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dip2Px(int dip) {
        // Adds 0.5 to round: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, so 28 rather than
        // 27.
        return (int) (dip * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void drawBackgroundWithId(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
