/*
 * Contract behind InterstitialPao: initInterstitialAd takes a count, the config items and a
 * common-ad flag, and showInterstitial shows one.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The interstitial plugin.
 */
public interface IInterstitialPlugin {

    void initInterstitialAd(int count, List<AdConfigItemBean> list, boolean isCommonAd);

    void showInterstitial();
}
