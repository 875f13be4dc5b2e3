/*
 * Runs an interstitial waterfall over an ordered list of ad configs, and currentIndex marks the
 * entry being loaded. loadCurrentAd initializes that entry's plugin, and each failure advances to
 * the next entry until the list ends and the index is parked at -1. Plugins answer through the
 * IInterstitialCallback methods, and a close restarts the waterfall from the first entry.
 * tryShowAd shows the first loaded entry up to the current index, and the class also reports
 * timing, show counts and request results.
 */
package com.jalnoren.plugin.interstitial;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.interstitial.analytics.InterstitialAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告管理类
 */
public class InterstitialManager implements IInterstitialCallback {

    /**
     * interstitial list
     */
    private List<AdConfigItemBean> adConfigs;
    /**
     * 当前初始化的广告下标，-1 时下次从第 0 个开始
     */
    private int currentIndex = 0;
    private boolean umReportEnabled = false;
    /**
     * "1"：加载中 "2"：加载结束
     */
    private String loadStatus = "2";
    /**
     * Holds the time of the previous tryShowAd call. It is -1 until the first call, so nothing is
     * reported then, and it is reset on every call, so each duration covers only the gap between
     * two calls.
     */
    private long requestStartTime = -1;

    private static List<AdConfigItemBean> buildDefaultConfigs() {
        List<AdConfigItemBean> interstitialList = new ArrayList<AdConfigItemBean>();
        // The level is read with a default of 0. Level 1 gets a single default entry, and any
        // other value gets the six-entry list, loaded in the order added.
        int biapLevel = App.getMetaData().getInt("BIAP_LEVEL", 0);
        //BIAP_LEVEL 为 1 时只加载一个插屏
        if (biapLevel == 1) {
            interstitialList.add(new AdConfigItemBean("15", "2"));
        } else {
            interstitialList.add(new AdConfigItemBean("26", "2"));
            interstitialList.add(new AdConfigItemBean("8", "2"));
            interstitialList.add(new AdConfigItemBean("15", "2"));
            interstitialList.add(new AdConfigItemBean("16", "2"));
            interstitialList.add(new AdConfigItemBean("17", "2"));
            interstitialList.add(new AdConfigItemBean("25", "2"));
        }
        return interstitialList;
    }

    private boolean hasAdConfigs() {
        return null != adConfigs && adConfigs.size() > 0;
    }

    private void reportLoadDuration() {
        // The gap is sorted into a bucket, so 45000 ms falls in the 30–60 second bucket. A zero or
        // negative gap stays "error".
        if (requestStartTime > 0) {
            long duration = System.currentTimeMillis() - requestStartTime; //用毫秒计算时长
            String str = "error";
            if (duration > 0 && duration <= 10000) {   //0-10秒
                str = "0-10秒";
            } else if (duration > 10000 && duration <= 30000) { //10-30秒
                str = "10-30秒";
            } else if (duration > 30000 && duration <= 60000) {  //30-60秒
                str = "30-60秒";
            } else if (duration > 60000 && duration <= 120000) { //1-2分钟
                str = "1-2分钟";
            } else if (duration > 120000 && duration <= 180000) {  //2-3分钟
                str = "2-3分钟";
            } else if (duration > 180000 && duration <= 240000) {  //3-4分钟
                str = "3-4分钟";
            } else if (duration > 240000 && duration <= 300000) {  //4-5分钟
                str = "4-5分钟";
            } else if (duration > 300000) {
                str = "5分钟以上";
            }
            AiolosAnalytics.get().recordEvent("a2df0e46-85a2-4628-9159-d3848d80ceb5", str);
        }
        requestStartTime = System.currentTimeMillis();
    }

    /**
     * 获取对象
     */
    static InterstitialManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 尝试展示广告
     */
    void tryShowAd() {
        //统计时长
        reportLoadDuration();
        // The scan runs as a posted task, so its outcome is not known when tryShowAd returns.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (!hasAdConfigs()) {
                    LogUtil.inter("广告数据为空");
                    return;
                }

                // Only entries up to currentIndex have been tried, so only those can hold a loaded
                // ad. When currentIndex is -1, the loop does nothing.
                for (int i = 0; i <= currentIndex && i < adConfigs.size(); i++) {
                    String advertiserName = adConfigs.get(i).getAdvertiserName();

                    // loadCurrentAd writes names back to the configs, and an entry whose name is
                    // still empty has no plugin to ask.
                    if (TextUtils.isEmpty(advertiserName)) {
                        LogUtil.inter(i + "name null");
                        continue;
                    }

                    String adUnitId = adConfigs.get(i).getAdUnitId();
                    IInterstitial interstitial = (IInterstitial) PluginUtil.INSTANCE.getPlugin(advertiserName);

                    if (null != interstitial && interstitial.isLoaded(adUnitId)) {
                        LogUtil.inter("展示 " + advertiserName + " 广告");
                        interstitial.show(adUnitId);
                        incrementShowCount();
                        return;
                    }
                }
                // If nothing was shown and no load is running, onLoadError advances the index (for
                // example from -1 to 0) and loading starts again. While a load is running, the
                // task just ends.
                if ("2".equals(loadStatus)) {
                    onLoadError("展示失败,初始化下一个广告");
                }
            }
        });
    }

    List<AdConfigItemBean> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(List<AdConfigItemBean> configs) {
        // A null or empty list falls back to the defaults, so after any call here hasAdConfigs is
        // true.
        this.adConfigs = null == configs || configs.isEmpty() ? buildDefaultConfigs() : configs;
    }

    public void setUmReportEnabled(boolean enabled) {
        this.umReportEnabled = enabled;
    }

    private InterstitialManager() {
    }

    /**
     * 获取本次启动展示次数，+1操作
     */
    private void incrementShowCount() {
        // The counter is kept in shared preferences and starts from 0. reportShowCount reads it
        // and clears it.
        SpUtil.putInt("BIAP_ST", SpUtil.getInt("BIAP_ST", 0) + 1);
    }

    /**
     * 统计本次启动展示次数并上报
     */
    public void reportShowCount() {
        // The read uses a default of -1 so that a missing key is not reported as zero. Removing
        // the key afterwards means each count is reported once.
        int biapSt = SpUtil.getInt("BIAP_ST", -1);
        if (biapSt >= 0) {
            AiolosAnalytics.get().recordEvent("6717d53f-c625-4d02-b5cf-9bbc965a6a10", biapSt + "");
            SpUtil.remove("BIAP_ST");
        }
    }

    /**
     * 统计插屏请求结果
     */
    public void reportRequestResult(int result) {
        String str;
        // -99 marks no network. Other results are capped, so 7 reports the five-plus label, -5
        // reports "-3", and 2 reports "2".
        if (result == -99) {
            str = "无网络";
        } else if (result >= 5) {
            str = "5个以上";
        } else if (result <= -3) {
            str = -3 + "";
        } else {
            str = result + "";
        }
        AiolosAnalytics.get().recordEvent("ed377c6b-79c5-46e0-bbb5-651c83a3cddb", str);
        LogUtil.inter("插屏请求数据结果:" + str);
    }

    /**
     * 加载当前index的广告
     */
    public void loadCurrentAd() {
        // Without network nothing changes, so currentIndex and loadStatus keep their values for
        // the next attempt.
        if (!NetUtil.isNetActive()) {
            return;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        LogUtil.inter("初始化第 " + currentIndex + " 个广告");
        if (!hasAdConfigs()) {
            return;
        }
        // Past the end of the list the waterfall stops. Loading is marked finished and the index
        // is parked at -1, so the next show or load restarts from the top.
        if (currentIndex >= adConfigs.size()) {
            loadStatus = "2";
            currentIndex = -1;
            LogUtil.inter("广告标识越界");
            return;
        }

        loadStatus = "1";
        AdConfigItemBean adConfig = adConfigs.get(currentIndex);
        String advertiserType = adConfig.getAdvertiserType();
        String advertiserName = AdvertiserHelper.getAdvertiserName(advertiserType);
        final String adAppId = adConfigs.get(currentIndex).getAdAppId();
        final String adUnitId = adConfigs.get(currentIndex).getAdUnitId();
        final String adFormat = adConfigs.get(currentIndex).getAdFormat();
        final String configId;
        // The analytics id prefers the unit id and falls back to the app id when the unit id is
        // empty.
        if (TextUtils.isEmpty(adUnitId)) {
            configId = adAppId;
        } else {
            configId = adUnitId;
        }

        // This is recorded before validation, so entries that fail the checks below are still
        // counted as initialized.
        InterstitialAnalytics.recordInit(currentIndex, advertiserName, configId);

        LogUtil.inter("初始化 " + advertiserName + " 广告，id:" + configId);
        //初始化
        if (TextUtils.isEmpty(advertiserType)) {
            onLoadError("adtype null");
            return;
        }
        if (TextUtils.isEmpty(advertiserName)) {
            onLoadError("name null");
            return;
        }
        // The name is stored on the config so that tryShowAd can later find this entry's plugin by
        // name.
        adConfig.setAdvertiserName(advertiserName);
        final IInterstitial interstitial = (IInterstitial) PluginUtil.INSTANCE.getPlugin(advertiserName);
        if (interstitial == null) {
            onLoadError(advertiserName + " 插件为空");
            return;
        }

        if (!interstitial.check(adAppId, adUnitId)) {
            onLoadError(advertiserName + " ID 配置错误");
            return;
        }
        // Plugin init runs on the UI thread, and its result arrives later through loadSuccess or
        // loadFailure.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitial.init(InterstitialManager.this, adFormat, adAppId, adUnitId);
            }
        });
    }

    /**
     * 初始化失败
     *
     * @param msg 失败信息
     */
    private void onLoadError(String msg) {
        // Advancing and then reloading recurses through the list until an entry starts loading,
        // the network is down, or the index runs past the end.
        currentIndex++;
        LogUtil.inter(msg);
        loadCurrentAd();
    }

    @Override
    public void loadFailure(String name, String id) {
        onLoadError(name + " loadFailure");
        AiolosAnalytics.get().recordEvent(InterstitialAnalytics.loadFailEventId, name, id);
    }

    @Override
    public void loadSuccess(String name, String id) {
        LogUtil.inter(name + " loadSuccess");
        InterstitialAnalytics.recordSuccess(name, id);
        loadStatus = "2";
    }

    @Override
    public void sendClickCb(String name, String id) {
        LogUtil.inter(name + " sendClickCb");
        InterstitialAnalytics.recordClick(name, id);
        if (TextUtils.equals("JalnorenInterstitial", name)) {
            currentIndex = -1;
            loadCurrentAd();
        }
    }

    @Override
    public void sendCloseCb(String name, String id) {
        InterstitialAnalytics.recordClose(name, id);
        // Setting the index to -1 makes loadCurrentAd begin again at entry 0, so a fresh ad is
        // loaded after each close.
        currentIndex = -1;
        loadCurrentAd();
    }

    @Override
    public void sendShowCb(String name, String id) {
        LogUtil.inter(name + " sendShowCb");
        InterstitialAnalytics.recordShow(name, id);
        LogUtil.e("AppGlobal", "******* INTERSTITIAL_SHOW *********");
        AppGlobal.set("KEY_AD_SHOW_TIME", System.currentTimeMillis());
    }

    @Override
    public void sendUmAdKey(String name, String id) {
        if (umReportEnabled) {
            AiolosAnalytics.get().recordEvent("3378148c-9de9-4bdb-a54d-a24359008c95", name, id);
            LogUtil.inter(name + " sendUmAdKey " + id);
        }
    }

    private static final class Holder {
        private static final InterstitialManager INSTANCE = new InterstitialManager();
    }
}
