/*
 * Routes startup-ad work to the advertiser plugin that matches a config's advertiser type, looking
 * the plugin up by name through PluginNames and PluginUtil on every call. A plugin that is missing
 * or does not implement IOpenScreen is treated as absent. In that case loading reports a NoPlugin
 * skip, the ready check returns false, and showing reports an error to the caller. No state is
 * kept between calls, so readiness always comes from the plugin itself.
 */
package com.jalnoren.plugin.admanager.banner;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.admanager.helper.AdReporter;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;

/**
 * 开屏广告经广告商插件的 IOpenScreen 加载、查询和展示。
 */
public class AdDispatcher {

    private AdDispatcher() {
    }

    public static AdDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 广告商插件不存在或不支持开屏时为 null */
    private IOpenScreen getOpenScreen(String advertiserType) {
        // An unknown type maps to a name with no plugin behind it, so the instanceof check fails
        // and null is returned.
        Object plugin = PluginUtil.INSTANCE.getPlugin(PluginNames.fromAdvertiserType(advertiserType));
        return plugin instanceof IOpenScreen ? (IOpenScreen) plugin : null;
    }

    public void loadStartupAd(AdConfigItemBean config) {
        IOpenScreen openScreen = getOpenScreen(config.getAdvertiserType());
        if (openScreen == null) {
            LogUtil.ad("startup no plugin:" + config.getAdvertiserType(), 1);
            AdReporter.reportStartupSkip(config, "NoPlugin");
            return;
        }
        LogUtil.ad("startup load:" + config.getAdvertiserType() + " " + config.getAdFormat(), 1);
        openScreen.loadOpenScreen(config);
    }

    public boolean isStartupReady(String advertiserType) {
        IOpenScreen openScreen = getOpenScreen(advertiserType);
        return openScreen != null && openScreen.isOpenScreenReady();
    }

    public void showOpenScreen(String advertiserType, ViewGroup container, IShowOpenScreenCallback callback) {
        IOpenScreen openScreen = getOpenScreen(advertiserType);
        if (openScreen == null) {
            // The callback is optional; when it is null, a missing plugin is ignored without any
            // report.
            if (callback != null) {
                callback.onError(PluginNames.fromAdvertiserType(advertiserType), "no plugin");
            }
            return;
        }
        openScreen.showOpenScreen(container, callback);
    }

    private static final class SingletonHolder {
        private static final AdDispatcher INSTANCE = new AdDispatcher();
    }
}
