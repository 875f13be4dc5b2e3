/*
 * When the plugin framework calls onCreate, this plugin starts the shared AdManager singleton and
 * does nothing else.
 */
package com.jalnoren.plugin.admanager;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.admanager.config.AdManager;

/**
 * 广告管理插件：应用启动时初始化广告管理器。
 */
public class PluginAdManager extends BasePlugin {

    @Override
    public void onCreate() {
        AdManager.getInstance().init();
    }
}
