/*
 * Static front for the "RewardedVideo" plugin: initRewardedVideoAd hands it the list of config
 * items and resolves the plugin by name on each call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IRewardedVideo;
import com.jalnoren.utils.PluginUtil;

import java.util.List;

/**
 * Calls the RewardedVideo plugin; without it, the list is dropped.
 */
public final class RewardedVideoPao {

    private RewardedVideoPao() {
    }

    private static IRewardedVideo plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("RewardedVideo");
        return plugin instanceof IRewardedVideo ? (IRewardedVideo) plugin : null;
    }

    /**
     * The list, null or empty included, goes to the plugin unchanged; with no plugin it is dropped
     * and not kept for a later registration.
     */
    public static void initRewardedVideoAd(List<AdConfigItemBean> list) {
        IRewardedVideo plugin = plugin();
        if (plugin != null) {
            plugin.initRewardedVideoAd(list);
        }
    }
}
