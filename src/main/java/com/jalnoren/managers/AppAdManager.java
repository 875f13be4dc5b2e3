/*
 * Single instance that counts app starts in SpUtil storage.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;

/**
 * The app side of the ads: records each start of the ad flow.
 */
public final class AppAdManager {

    private static final AppAdManager INSTANCE = new AppAdManager();

    private AppAdManager() {
    }

    public static AppAdManager get() {
        return INSTANCE;
    }

    public void startUp() {
        // Reads the saved count and stores it plus one, so 0 before the first start becomes 1. The
        // start time is then saved in milliseconds.
        int count = SpUtil.getInt("APP_START_COUNT", 0) + 1;
        SpUtil.putInt("APP_START_COUNT", count);
        SpUtil.putLong("APP_START_TIME", System.currentTimeMillis());
        LogUtil.ad("app start " + count);
    }
}
