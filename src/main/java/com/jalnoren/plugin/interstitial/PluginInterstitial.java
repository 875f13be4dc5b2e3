/*
 * Interstitial plugin that forwards every call to the InterstitialManager singleton and keeps no
 * state of its own.
 */
package com.jalnoren.plugin.interstitial;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IInterstitialPlugin;

import java.util.List;

/**
 * 插屏广告插件，通过 InterstitialManager 加载和展示插屏
 */
public class PluginInterstitial extends BasePlugin implements IInterstitialPlugin {

    /**
     * 上报上次启动的插屏展示次数
     */
    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialManager.getInstance().reportShowCount();
    }

    /**
     * 初始化插屏广告
     *
     * @param count      插屏请求结果
     * @param list       插屏广告列表，为空时使用默认列表
     * @param isCommonAd 是否上报 UMeng 广告 key
     */
    @Override
    public void initInterstitialAd(int count, List<AdConfigItemBean> list, boolean isCommonAd) {
        InterstitialManager manager = InterstitialManager.getInstance();
        // The count and report flag are set before the configs, and loadCurrentAd runs last, so it
        // works on the list just set.
        manager.reportRequestResult(count);
        manager.setUmReportEnabled(isCommonAd);
        manager.setAdConfigs(list);
        manager.loadCurrentAd();
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void showInterstitial() {
        // Whether an ad actually appears is decided by tryShowAd; this call returns nothing.
        InterstitialManager.getInstance().tryShowAd();
    }
}
