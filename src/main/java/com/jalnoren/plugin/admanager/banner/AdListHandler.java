/*
 * Hands the interstitial list from the ad config to the interstitial plugin, passing the list size
 * as the request result and always enabling reporting.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.utils.LogUtil;

import java.util.List;

/**
 * 把广告配置中的插屏列表交给插屏插件。
 */
public final class AdListHandler {

    private AdListHandler() {
    }

    public static void handle(List<AdConfigItemBean> list) {
        // A null list is only logged and the plugin is not called, while an empty list is still
        // passed on with count 0.
        if (list == null) {
            LogUtil.ad("interstitial list null", 2);
            return;
        }
        InterstitialPao.initInterstitialAd(list.size(), list, true);
    }
}
