/*
 * Contract behind RewardedVideoPao: one call that takes the rewarded video config items.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The rewarded video plugin.
 */
public interface IRewardedVideo {

    void initRewardedVideoAd(List<AdConfigItemBean> list);
}
