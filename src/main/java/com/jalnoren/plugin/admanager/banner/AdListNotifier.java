/*
 * Passes the rewarded-video list from the ad config to the rewarded-video plugin through
 * RewardedVideoPao.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.utils.LogUtil;

import java.util.List;

/**
 * 把广告配置中的激励视频列表交给激励视频插件。
 */
public final class AdListNotifier {

    private AdListNotifier() {
    }

    public static void notifyList(List<AdConfigItemBean> list) {
        // A null list is logged at level 2 and RewardedVideoPao is not called, while an empty list
        // is still passed on.
        if (list == null) {
            LogUtil.ad("rewarded video list null", 2);
            return;
        }
        RewardedVideoPao.initRewardedVideoAd(list);
    }
}
