// Stand-in for the AppLovin SDK: a plain banner view; a load answers on the main looper.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {

    /** Whether the next loads are filled; a test sets it. */
    public static boolean fill = true;
    private static final int NO_FILL = 204;
    private static final int SDK_DISABLED = -22;

    private AppLovinAdLoadListener loadListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /**
     * This stub never adds ad content or calls the click listener; the SDK's view renders the ad
     * and reports taps.
     */
    public void loadNextAd() {
        boolean inited = AppLovinSdk.isInitialized();
        boolean filled = fill && inited;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener == null) {
                return;
            }
            if (filled) {
                loadListener.adReceived(new AppLovinAd() {
                });
            } else {
                loadListener.failedToReceiveAd(inited ? NO_FILL : SDK_DISABLED);
            }
        });
    }
}
