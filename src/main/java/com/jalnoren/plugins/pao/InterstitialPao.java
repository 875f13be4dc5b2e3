/*
 * Static front for the "Interstitial" plugin: initInterstitialAd hands over the count, config
 * items and common-ad flag, and showInterstitial asks it to show; each call resolves the plugin
 * afresh and does nothing without it.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IInterstitialPlugin;
import com.jalnoren.utils.PluginUtil;

import java.util.List;

/**
 * Calls the Interstitial plugin; without it, no interstitial is loaded or shown.
 */
public final class InterstitialPao {

    private InterstitialPao() {
    }

    private static IInterstitialPlugin plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("Interstitial");
        return plugin instanceof IInterstitialPlugin ? (IInterstitialPlugin) plugin : null;
    }

    /**
     * Arguments go through untouched; the count and list are not checked here.
     */
    public static void initInterstitialAd(int count, List<AdConfigItemBean> list, boolean isCommonAd) {
        IInterstitialPlugin plugin = plugin();
        if (plugin != null) {
            plugin.initInterstitialAd(count, list, isCommonAd);
        }
    }

    /**
     * No plugin means no call and no error, so the caller gets no sign that nothing was shown.
     */
    public static void showInterstitial() {
        IInterstitialPlugin plugin = plugin();
        if (plugin != null) {
            plugin.showInterstitial();
        }
    }
}
