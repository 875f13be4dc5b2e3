/*
 * Domestic start-up step that only asks DefaultAdManager to reload its built-in default ads.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.plugin.admanager.config.DefaultAdManager;

/**
 * 国内版启动时的准备：重新读取内置的默认广告。
 */
public final class AdInitializer {

    private AdInitializer() {
    }

    public static void initialize() {
        DefaultAdManager.getInstance().refresh();
    }
}
