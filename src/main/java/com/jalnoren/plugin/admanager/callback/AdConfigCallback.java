/*
 * Receives the outcome of AdConfigRepository.request. On success, each method gets its typed list
 * once, in this order: banner, the banner B2 pair, handler, notifier, updater, startup. On
 * failure, only onFail is called.
 */
package com.jalnoren.plugin.admanager.callback;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 国内广告配置请求结果：每个列表交给对应的方法，列表缺失时为 null。
 */
public interface AdConfigCallback {

    void onBannerList(List<AdConfigItemBean> appList);

    void onListForHandler(List<AdConfigItemBean> appList);

    void onListForNotifier(List<AdConfigItemBean> appList);

    void onStartupList(List<AdConfigItemBean> appList);

    void onListForUpdater(List<AdConfigItemBean> appList);

    void onBannerB2Lists(List<AdConfigItemBean> bannerList, List<AdConfigItemBean> logoList);

    void onFail(String errorMsg);
}
