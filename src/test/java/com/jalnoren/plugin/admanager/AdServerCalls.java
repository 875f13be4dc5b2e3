/*
 * Drains the Robolectric main looper and polls the ad server client's OkHttp dispatcher until its
 * running plus queued calls are at most the given count and the looper stays idle.
 */
package com.jalnoren.plugin.admanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.plugin.admanager.api.AdConfigApi;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.locks.LockSupport;

import okhttp3.Dispatcher;

/** Test helper: lets the ad server's calls answer and the main looper run what they post. */
public final class AdServerCalls {

    private AdServerCalls() {
    }

    /** Returns once at most `running` calls are left and the main looper is idle. */
    public static void settle(int running) {
        Dispatcher calls = AdConfigApi.Holder.CLIENT.dispatcher();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000; i++) {
            looper.idle();
            // Checked after idling, because an ended call can post looper work that starts new
            // calls.
            if (calls.runningCallsCount() + calls.queuedCallsCount() <= running && looper.isIdle()) {
                return;
            }
            // Five ms per round, so about 5 s in all before failing.
            LockSupport.parkNanos(5_000_000);
        }
        throw new AssertionError("ad server calls never ended");
    }
}
