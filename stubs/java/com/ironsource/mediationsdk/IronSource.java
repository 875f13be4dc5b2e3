// Stand-in for the IronSource SDK: init, banner creation and banner loads answered on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class IronSource {

    /** Whether the next loads are filled; a test sets it. */
    public static boolean fill = true;

    private static String appKey;

    public enum AD_UNIT {
        BANNER
    }

    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        // Only keeps the key that loadBanner checks, while the SDK's init also starts its ad
        // units.
        appKey = key;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        if (activity == null) {
            throw new IllegalArgumentException("createBanner needs an activity");
        }
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        loadBanner(banner, null);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        boolean inited = appKey != null;
        boolean filled = fill && inited;
        // Sends the answer without any network request.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (banner.getBannerListener() == null) {
                return;
            }
            if (filled) {
                banner.getBannerListener().onBannerAdLoaded();
            } else {
                banner.getBannerListener().onBannerAdLoadFailed(inited
                        ? new IronSourceError(606, "No ads to show") : new IronSourceError(508, "Init not called"));
            }
        });
    }
}
