/*
 * Coordinates banner and startup ads through a single process-wide instance. init loads repository
 * defaults and then picks a flow. The domestic flow reports a stored banner event, sets up the SDK
 * and requests both the SDK config and the ad config. The international flow requests the SDK
 * config and fetches ad data, whose lists, or local asset fallbacks, feed the interstitial,
 * reward-video and banner modules. Shared flags tie the callbacks together: sdkConfigDone gates
 * every per-type request and, together with adConfigReady, gates tryStartupAd. tryStartupAd either
 * loads the startup ad or sets startupGivenUp. The public show and readiness methods read cached
 * configs that these callbacks replace.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.plugin.admanager.api.AdConfigApi;
import com.jalnoren.plugin.admanager.banner.AdConfigRepository;
import com.jalnoren.plugin.admanager.banner.AdDispatcher;
import com.jalnoren.plugin.admanager.banner.AdInitializer;
import com.jalnoren.plugin.admanager.banner.AdListHandler;
import com.jalnoren.plugin.admanager.banner.AdListNotifier;
import com.jalnoren.plugin.admanager.banner.AdListUpdater;
import com.jalnoren.plugin.admanager.banner.AdRequester;
import com.jalnoren.plugin.admanager.banner.BannerManager;
import com.jalnoren.plugin.admanager.banner.SdkConfigRequester;
import com.jalnoren.plugin.admanager.callback.AdConfigCallback;
import com.jalnoren.plugin.admanager.callback.SdkConfigCallback;
import com.jalnoren.plugin.admanager.helper.AdReporter;
import com.jalnoren.plugin.admanager.helper.AdSwitches;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 轮播广告与开屏广告管理入口。
 */
public class AdManager {
    // ==================== 广告类型常量 ====================
    /** 国际版请求的广告类型 */
    public static final String[] INTERNATIONAL_AD_TYPES = {"4", "19"};
    /** 国内版请求的广告类型 */
    public static final String[] DOMESTIC_AD_TYPES = {"1", "2", "3", "4", "16", "17", "22", "24"};
    /** 超级版请求的广告类型 */
    public static final String[] SUPER_APP_AD_TYPES = {"1", "2", "3", "16", "17", "24"};

    // ==================== 状态标记 ====================
    /** 开屏广告是否已放弃展示 */
    private boolean startupGivenUp = false;
    /** SDK 配置请求是否已结束 */
    private boolean sdkConfigDone = false;
    /** 广告配置是否已就绪 */
    private boolean adConfigReady = false;

    // ==================== 广告配置数据 ====================
    /** 缓存的开屏广告配置 */
    private AdConfigItemBean adConfig;
    /** 缓存的 Banner 广告配置 */
    private AdConfigItemBean bannerConfig;
    /** 优先使用的 Banner 广告配置 */
    private AdConfigItemBean mergedBannerConfig;
    /** 开关关闭时暂存的 Banner 广告列表 */
    private List<AdConfigItemBean> pendingBannerList;

    // ==================== 单例 ====================

    private static final class SingletonHolder {
        /**
         * Holder-class idiom: the instance is created the first time getInstance touches
         * SingletonHolder, and class initialization guarantees it is created once.
         */
        private static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AdManager() {
    }

    /**
     * 初始化广告管理器。
     * <p>
     * 根据应用类型走不同的初始化路径：
     * - 国际版：SDK 配置 + 启动 + BIAP 数据
     * - 国内版：上报事件 + 初始化 + 启动 + SDK 配置 + 广告配置
     */
    public void init() {
        LogUtil.ad("adManager init", 3);
        // Defaults are loaded before either flow starts, so adConfig and bannerConfig hold the
        // repository values until a network callback replaces them.
        initConfigs();
        if (ApkUtil.isInternationalApp()) {
            startInternationalFlow();
        } else {
            initDomesticFlow();
        }
    }

    /**
     * 触发广告请求，根据应用类型选择不同的请求方式。
     *
     * @param type 广告类型
     */
    public void requestAdList(String type) {
        LogUtil.t("requestAdList type = :" + type);
        // sdkConfigDone is set only by the SDK config callbacks, so every request is dropped until
        // that request has finished. Types missing from the switch table are also dropped.
        if (!sdkConfigDone || !isAdTypeSupported(type) || ApkUtil.isLY()) {
            return;
        }
        // Both branches hand off to AdRequester. The filters above apply to every single call,
        // because requestAdListForTypes calls this once per type.
        if (ApkUtil.isInternationalApp()) {
            AdRequester.getInstance().requestInternational(type);
        } else {
            AdRequester.getInstance().requestDomestic(type);
        }
    }

    /**
     * 发送广告预加载请求。
     *
     * @param via 预加载来源标识
     */
    public void preloadAd(String via) {
        BannerManager.getInstance().onActivityResume(via);
    }

    /**
     * 隐藏轮播广告。
     *
     * @param via 来源标识
     */
    public void hideAd(String via) {
        BannerManager.getInstance().onActivityPause(via);
    }

    /**
     * 判断开屏广告是否已准备好。
     * <p>
     * 检查条件：配置存在、非国际渠道包、本次未放弃、网络正常、网络类型匹配、开关打开、广告已加载。
     *
     * @return true 如果开屏广告已准备好展示
     */
    public boolean isStartupAdReady() {
        if (adConfig == null) {
            return false;
        }
        // startupGivenUp is set by tryStartupAd when it gives up the startup ad, so once true this
        // stays false for the rest of the process.
        if (ApkUtil.isDomesticChannelInternationalApp() || startupGivenUp) {
            return false;
        }
        // Each skip below reports a reason tag with the current adConfig. Unlike the same checks
        // in tryStartupAd, none of them sets startupGivenUp, so a later call re-evaluates them.
        if (!NetUtil.isNetActive()) {
            AdReporter.reportStartupSkip(adConfig, "NoNet");
            return false;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd(adConfig.getAdvertiserType())) {
            AdReporter.reportStartupSkip(adConfig, "NetNoMatch");
            return false;
        }
        // The stored switch defaults to mDefaultStartupState. Only the exact string "0" counts as
        // off; any other value lets the ad through.
        if ("0".equals(SpUtil.getString("thirdad_startup_state", BaseServiceManager.get().mDefaultStartupState))) {
            AdReporter.reportStartupSkip(adConfig, "SwitchOff");
            return false;
        }
        // With every check passed, readiness depends only on whether the dispatcher holds a loaded
        // ad for this advertiser type.
        return AdDispatcher.getInstance().isStartupReady(adConfig.getAdvertiserType());
    }

    /**
     * 展示开屏广告。
     *
     * @param container 开屏广告容器
     * @param callback  展示结果回调
     */
    public void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback) {
        // With no cached config nothing happens, and the callback is not invoked.
        if (adConfig != null) {
            AdDispatcher.getInstance().showOpenScreen(adConfig.getAdvertiserType(), container, callback);
        }
    }

    /**
     * 展示轮播广告 Banner。
     *
     * @param position Banner 位置
     * @param via      来源标识
     * @return 国际版且 GooglePlayPurchasesPao 允许时返回 false，否则返回 true
     */
    public boolean showBanner(int position, String via) {
        // International builds return false without showing anything when the purchases check
        // allows. Every other path returns true, including the domestic-channel case that only
        // logs.
        if (ApkUtil.isInternationalApp()) {
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }
            showBannerAd(position, via);
        } else if (ApkUtil.isDomesticChannelInternationalApp()) {
            LogUtil.ad("non-chinese do not display banner", 1);
        } else {
            showDomesticBanner(position, via);
        }
        return true;
    }

    // ==================== 内部方法 ====================

    /** 初始化广告配置缓存 */
    private void initConfigs() {
        bannerConfig = AdConfigRepository.getDefaultBannerConfig();
        adConfig = AdConfigRepository.getDefaultStartupConfig();
    }

    /** 上报待上传的 Banner 展示事件 */
    private void reportPendingBannerEvent() {
        reportBannerShowEvent();
    }

    /** 国内版初始化流程 */
    private void initDomesticFlow() {
        // The domestic order is: the stored banner event is reported first, then SDK setup and
        // startup run, then the two network requests start. Their callbacks may arrive in either
        // order, and tryStartupAd waits for both.
        reportPendingBannerEvent();
        AdInitializer.initialize();
        AppAdManager.get().startUp();
        fetchSdkConfig();
        requestAdConfig();
    }

    /** 国际版初始化流程 */
    private void startInternationalFlow() {
        // The international flow never calls requestAdConfig, so adConfigReady stays false and
        // tryStartupAd always returns early. Interstitial, reward-video and banner data come from
        // fetchBiapData instead.
        fetchSdkConfig();
        AppAdManager.get().startUp();
        fetchBiapData();
    }

    /**
     * 请求广告配置数据，并分发给各广告模块。
     */
    private void requestAdConfig() {
        LogUtil.t("requestAdConfig 111");
        if (ApkUtil.isInternationalApp()) return;

        LogUtil.t("requestAdConfig 222");
        AdReporter.reportConfigRequest();
        // Offline, the repository is not asked at all and adConfigReady stays false. tryStartupAd
        // then never passes its first check for the rest of this process.
        if (!NetUtil.isNetActive()) {
            LogUtil.ad("parseBannerFail:no net", 2);
            AdReporter.reportBannerConfig("无网络");
            AdReporter.reportStartupConfig("NoNet");
            return;
        }
        // The repository hands each list to its matching callback. Only onStartupList and onFail
        // mark the config ready and retry the startup decision.
        AdConfigRepository.getInstance().request(new AdConfigCallback() {
            @Override
            public void onBannerList(List<AdConfigItemBean> appList) {
                LogUtil.ad("parseBannerSuccess", 2);

                // 找出 Banner 广告配置
                bannerConfig = BannerManager.getInstance().findBannerAd(appList);
                // For a banner of advertiser type "24", the app id is also written to preferences.
                if (bannerConfig != null && TextUtils.equals(bannerConfig.getAdvertiserType(), "24")) {
                    SpUtil.putString("topon_app_id", bannerConfig.getAdAppId());
                }

                // Reports the list size as a string, or a no-data tag when the list is null.
                AdReporter.reportBannerConfig(appList == null ? "数据为空" : "" + appList.size());
            }

            @Override
            public void onListForHandler(List<AdConfigItemBean> appList) {
                AdListHandler.handle(appList);
            }

            @Override
            public void onListForNotifier(List<AdConfigItemBean> appList) {
                AdListNotifier.notifyList(appList);
            }

            @Override
            public void onStartupList(List<AdConfigItemBean> appList) {
                LogUtil.ad("parseStartUpSuccess", 2);
                AdConfigItemBean startUpConfig = BannerManager.getInstance().findOpenScreenAd(appList);
                // With no startup entry, the five SU_* preference keys are cleared and adConfig
                // returns to the repository default. Otherwise the entry's five fields are saved
                // under the same keys and a fresh bean is cached. Either way, preferences and
                // adConfig stay in step.
                if (startUpConfig == null) {
                    // 无有效开屏广告，清除本地缓存
                    SpUtil.remove("SU_AT");
                    SpUtil.remove("SU_AF");
                    SpUtil.remove("SU_AI");
                    SpUtil.remove("SU_UI");
                    SpUtil.remove("SU_LT");
                    AdReporter.reportStartupConfig("NoData");
                    adConfig = AdConfigRepository.getDefaultStartupConfig();
                } else {
                    // 持久化开屏广告配置
                    SpUtil.putString("SU_AT", startUpConfig.getAdvertiserType());
                    SpUtil.putString("SU_AF", startUpConfig.getAdFormat());
                    SpUtil.putString("SU_AI", startUpConfig.getAdAppId());
                    SpUtil.putString("SU_UI", startUpConfig.getAdUnitId());
                    SpUtil.putString("SU_LT", startUpConfig.getLogoType());
                    AdReporter.reportStartupConfig(startUpConfig.getAdvertiserType() + "_" + startUpConfig.getAdFormat());
                    adConfig = new AdConfigItemBean(
                            startUpConfig.getAdvertiserType(), startUpConfig.getAdFormat(),
                            startUpConfig.getAdAppId(), startUpConfig.getAdUnitId(),
                            startUpConfig.getLogoType());
                }
                // The flag is set before tryStartupAd, which proceeds only when this flag and
                // sdkConfigDone are both true, whichever callback arrives last.
                adConfigReady = true;
                tryStartupAd();
            }

            @Override
            public void onListForUpdater(List<AdConfigItemBean> appList) {
                AdListUpdater.update(appList);
            }

            @Override
            public void onBannerB2Lists(List<AdConfigItemBean> bannerList, List<AdConfigItemBean> logoList) {
                // When non-null, this merged result takes priority over bannerConfig in
                // showBannerAd.
                mergedBannerConfig = BannerManager.getInstance().findBannerB2(bannerList, logoList);
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.ad("parseBannerFail:" + errorMsg, 2);
                AdReporter.reportBannerConfig("请求失败");
                AdReporter.reportStartupConfig("RequestFail_" + errorMsg);
                // A failed request still counts as ready. The startup decision then proceeds with
                // whatever adConfig holds, normally the default from initConfigs.
                adConfigReady = true;
                tryStartupAd();
            }
        });
    }

    /**
     * 根据应用类型请求对应的广告数据。
     */
    private void requestAdListForTypes() {
        // Each type goes through requestAdList, so each is still filtered by sdkConfigDone and its
        // switch. Example: a domestic non-super build with a Chinese UI language makes eight
        // calls, "1" through "24". A domestic build in any other language makes none.
        if (ApkUtil.isInternationalApp()) {
            if (ApkUtil.isSuperApp4U3D()) {
                requestAdList("19");
            } else {
                for (String type : INTERNATIONAL_AD_TYPES) {
                    requestAdList(type);
                }
            }
        } else if (TextUtils.equals("zh", UIUtil.getLanguage())) {
            if (ApkUtil.isSuperApp4U3D()) {
                for (String type : SUPER_APP_AD_TYPES) {
                    requestAdList(type);
                }
            } else {
                for (String type : DOMESTIC_AD_TYPES) {
                    requestAdList(type);
                }
            }
        }
    }

    /**
     * 初始化插屏、激励视频和 Banner 广告数据，网络数据为空时使用本地配置。
     *
     * @param interstitialCount 插屏配置数量，失败时为错误码
     * @param isCommonAd        网络插屏配置是否解析成功
     * @param interstitialAds   插屏广告配置列表
     * @param rewardVideoAds    激励视频广告配置列表
     * @param bannerAds         Banner 广告配置列表
     */
    private void initAdData(int interstitialCount, boolean isCommonAd,
                            List<AdConfigItemBean> interstitialAds,
                            List<AdConfigItemBean> rewardVideoAds,
                            List<AdConfigItemBean> bannerAds) {
        // A fresh AdLocalConfig reparses the bundled asset on every call. It is passed to
        // initBannerAd so the banner fallback does not parse a second time.
        AdLocalConfig adLocalConfig = new AdLocalConfig();
        // The age group picks which local map supplies the interstitial and reward-video
        // fallbacks. The banner fallback ignores it and always reads the high-age group.
        boolean isLowAge = AgeSettingPao.isLowAge();
        LogUtil.ad("initAdData isLowAge " + isLowAge + " interNum " + interstitialCount);

        // 插屏广告
        List<AdConfigItemBean> resolvedInterstitial = interstitialAds;
        // An empty network list is treated like a missing one. Example: with a null list the local
        // "21" entries are used, while the count passed on stays as the caller gave it, such as -3
        // or -99.
        if (resolvedInterstitial == null || resolvedInterstitial.isEmpty()) {
            resolvedInterstitial = adLocalConfig.getAdConfigs(isLowAge, "21");
            LogUtil.ad("in local " + (resolvedInterstitial == null ? "" : new Gson().toJson(resolvedInterstitial)));
        } else {
            LogUtil.ad("in net " + (resolvedInterstitial == null ? "" : new Gson().toJson(resolvedInterstitial)));
        }
        // interstitialCount is either the size of the network "21" list or an error code: -99 no
        // network, -2 request failure, -1 status not "1", -3 "21" list missing or unreadable.
        InterstitialPao.initInterstitialAd(interstitialCount, resolvedInterstitial, isCommonAd);

        // 激励视频广告
        List<AdConfigItemBean> resolvedRewardVideo = rewardVideoAds;
        // Reward-video lists fall back to local "23" entries in the same way, and no count is
        // passed on for them.
        if (resolvedRewardVideo == null || resolvedRewardVideo.isEmpty()) {
            resolvedRewardVideo = adLocalConfig.getAdConfigs(isLowAge, "23");
            LogUtil.ad("rv local " + (resolvedRewardVideo == null ? "" : new Gson().toJson(resolvedRewardVideo)));
        } else {
            LogUtil.ad("rv net " + (resolvedRewardVideo == null ? "" : new Gson().toJson(resolvedRewardVideo)));
        }
        RewardedVideoPao.initRewardedVideoAd(resolvedRewardVideo);

        // Banner 广告
        initBannerAd(bannerAds, adLocalConfig);
    }

    /** 开关打开时初始化 Banner 广告，否则暂存列表 */
    private void initBannerAd(List<AdConfigItemBean> bannerAds, AdLocalConfig adLocalConfig) {
        // The switch is read on every call, so a retry from the SDK config callbacks sees its
        // current value.
        boolean bannerSwitch = AdSwitches.isBannerEnabled();
        List<AdConfigItemBean> bannerList = bannerAds;
        if (bannerSwitch) {
            // A null adLocalConfig means the call came from the SDK config callbacks. A new
            // instance is built only when a fallback is actually needed.
            if (bannerList == null || bannerList.isEmpty()) {
                AdLocalConfig localConfig = adLocalConfig != null ? adLocalConfig : new AdLocalConfig();
                bannerList = localConfig.getAdConfigs(false, "17");
                LogUtil.ad("ba local " + (bannerList == null ? "" : new Gson().toJson(bannerList)));
            } else {
                LogUtil.ad("ba net " + (bannerList == null ? "" : new Gson().toJson(bannerList)));
            }
            BannerManagerPao.INSTANCE.initAd(bannerList);
        } else {
            LogUtil.ad("ba switch off" + (bannerList == null ? "" : new Gson().toJson(bannerList)));
            // With the switch off, the list is parked, possibly as null. The SDK config callbacks
            // retry only when the parked list is non-null.
            pendingBannerList = bannerList;
        }
    }

    /**
     * 判断广告类型是否支持。
     *
     * @param type 广告类型
     * @return 对应类型的开关状态，未知类型返回 false
     */
    private boolean isAdTypeSupported(String type) {
        // A String switch compares with equals, so a null type throws NullPointerException.
        // Unknown types return false.
        switch (type) {
            case "1":  return AdSwitches.isAdType1Enabled();
            case "2":  return AdSwitches.isAdType2Enabled();
            case "3":  return AdSwitches.isAdType3Enabled();
            case "4":  return AdSwitches.isAdType4Enabled();
            case "16": return AdSwitches.isAdType16Enabled();
            case "17": return AdSwitches.isAdType17Enabled();
            case "19": return AdSwitches.isAdType19Enabled();
            case "22": return AdSwitches.isAdType22Enabled();
            case "24": return AdSwitches.isAdType24Enabled();
            default:   return false;
        }
    }

    /**
     * 开屏广告展示决策。
     */
    private void tryStartupAd() {
        // This runs from both the startup-config callbacks and the SDK config callbacks. Only the
        // later of the two gets past this guard.
        if (!adConfigReady || !sdkConfigDone || adConfig == null) {
            return;
        }

        // 国内版且为国际渠道包不展示开屏广告
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }

        // 无网络不展示开屏广告
        if (!NetUtil.isNetActive()) {
            // A missing network returns without setting startupGivenUp, so a later call can still
            // load the ad.
            AdReporter.reportStartupSkip(adConfig, "NoNet");
            return;
        }

        // 网络与开关检查通过则加载开屏广告，否则放弃
        if (BusinessAdUtil.isRightNet4ThirdAd(adConfig.getAdvertiserType())) {
            // Only the exact string "0" turns the switch off. On any other value the ad is loaded
            // and startupGivenUp stays false.
            if (!"0".equals(SpUtil.getString("thirdad_startup_state", BaseServiceManager.get().mDefaultStartupState))) {
                AdDispatcher.getInstance().loadStartupAd(adConfig);
                return;
            }
            AdReporter.reportStartupSkip(adConfig, "SwitchOff");
        } else {
            AdReporter.reportStartupSkip(adConfig, "NetNoMatch");
        }

        // Reached only after a network-type mismatch or the switch being off, each already
        // reported above.
        startupGivenUp = true;
    }

    /**
     * 从服务端拉取第三方 SDK 配置信息，结束后请求各类型广告。
     */
    private void fetchSdkConfig() {
        // Without network no callback ever runs, so sdkConfigDone stays false. requestAdList then
        // drops every request and tryStartupAd never proceeds.
        if (!NetUtil.isNetActive()) {
            return;
        }
        // Success and failure are handled the same way. Either one marks the SDK config done,
        // requests every type for this build, retries the startup decision and retries a parked
        // banner list.
        SdkConfigRequester.getInstance().request(new SdkConfigCallback() {
            @Override
            public void onSuccess() {
                sdkConfigDone = true;
                // The flag must be set first, because requestAdListForTypes goes through
                // requestAdList, which drops every type while sdkConfigDone is false.
                requestAdListForTypes();
                tryStartupAd();
                if (pendingBannerList != null) {
                    initBannerAd(pendingBannerList, null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                sdkConfigDone = true;
                requestAdListForTypes();
                tryStartupAd();
                if (pendingBannerList != null) {
                    initBannerAd(pendingBannerList, null);
                }
            }
        });
    }

    /**
     * 上报 Banner 展示事件。
     */
    private void reportBannerShowEvent() {
        // Both stored values must be non-empty for the event to be sent. After sending, both keys
        // are removed, so a stored event is reported once.
        String showTime = SpUtil.getString("SDK_BANNER_SHOW_TIME", "");
        String showName = SpUtil.getString("SDK_BANNER_SHOW_NAME", "");
        if (TextUtils.isEmpty(showName) || TextUtils.isEmpty(showTime)) {
            return;
        }
        UmengAnalytics.get().sendEventWithMap(
                "D2E0FBED3468F252108892236016D836",
                showName, showTime, true);
        SpUtil.removeKeys("SDK_BANNER_SHOW_TIME", "SDK_BANNER_SHOW_NAME");
    }

    // ==================== BIAP 数据拉取（国际版） ====================

    /**
     * 获取 BIAP 广告数据并初始化各广告模块。
     */
    private void fetchBiapData() {
        // Nothing is fetched when none of the three plugins is present; any one present plugin is
        // enough to continue.
        if (PluginUtil.INSTANCE.getPlugin("Interstitial") == null
                && PluginUtil.INSTANCE.getPlugin("RewardedVideo") == null
                && PluginUtil.INSTANCE.getPlugin("BannerManager") == null) {
            return;
        }
        if (!NetUtil.isNetActive()) {
            // Offline, the local asset supplies all three lists, and -99 is passed as the
            // interstitial count.
            initAdData(-99, false, null, null, null);
            return;
        }
        long ageTime = AgeSettingPao.getAgeTime();
        LogUtil.ad("ageTime:" + ageTime);
        AdConfigApi.getInstance().getBiapData(
                UrlUtil.getBIAPData(),
                App.get().packName,
                Locale.getDefault().getCountry(),
                "" + App.get().versionCode,
                "2",
                ageTime
        ).enqueue(new BBCallback<AdConfigBean>() {
            @Override
            protected void onFail(String errorMsg) {
                LogUtil.ad("getBIAPData onFail:" + errorMsg);
                // A request failure passes -2, and initAdData falls back to local lists.
                initAdData(-2, false, null, null, null);
            }

            @Override
            protected void onSuccess(Call<AdConfigBean> call, Response<AdConfigBean> response) throws Exception {
                LogUtil.ad("getBIAPData onSuccess");
                // Only status "1" uses the response lists. Any other status passes -1 and falls
                // back entirely to local config.
                AdConfigBean body = response.body();
                if ("1".equals(body.getStatus())) {
                    int interstitialCount;
                    boolean isCommonAd;
                    List<AdConfigItemBean> interstitialList = null;
                    List<AdConfigItemBean> rewardVideoList = null;
                    List<AdConfigItemBean> bannerList = null;
                    // Each type is extracted in its own try, so a missing entry or an empty data
                    // list nulls only that list. Example: if data[0] has no "21" entry, size()
                    // throws, the count becomes -3 and isCommonAd false, and the "23" and "17"
                    // lists are still read.
                    try {
                        // 从 BIAP 返回数据中提取插屏广告配置
                        interstitialList = body.getData().get(0).get("21");
                        interstitialCount = interstitialList.size();
                        isCommonAd = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        interstitialCount = -3;
                        isCommonAd = false;
                    }
                    try {
                        rewardVideoList = response.body().getData().get(0).get("23");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        bannerList = response.body().getData().get(0).get("17");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initAdData(interstitialCount, isCommonAd, interstitialList, rewardVideoList, bannerList);
                } else {
                    initAdData(-1, false, null, null, null);
                }
            }
        });
    }

    /**
     * 展示国内版 Banner 广告。
     *
     * @param position Banner 位置
     * @param via      来源标识
     */
    private void showDomesticBanner(int position, String via) {
        // The checks run in order: paid account, then network, then stored "17" data. Each early
        // exit reports a reason tag.
        if (AccountPao.isPaid()) {
            LogUtil.ad("show banner error:has been paid", 1);
            AdReporter.reportBannerShowFail("已付费");
            return;
        }
        if (!NetUtil.isNetActive()) {
            LogUtil.ad("show banner error:no network", 1);
            AdReporter.reportBannerShowFail("无网络");
            return;
        }

        // A stored "17" entry whose ad type BusinessAdUtil.isAd accepts switches to the fixed
        // fallback banner. Empty, unparsable or non-matching data uses the configured banner.
        String adDataStr = BBAdSystemPao.getADData("17");
        if (!TextUtils.isEmpty(adDataStr)) {
            try {
                ADMediaBean adMediaBean = new Gson().fromJson(adDataStr, ADMediaBean.class);
                LogUtil.e("showDomesticBanner:" + adDataStr);
                if (BusinessAdUtil.isAd(adMediaBean.getAdType())) {
                    showFallbackBanner(position, via);
                } else {
                    showBannerAd(position, via);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                showBannerAd(position, via);
            }
        } else {
            showBannerAd(position, via);
        }
    }

    /**
     * 使用固定配置展示 Banner。
     *
     * @param position Banner 位置
     * @param via      来源标识
     */
    private void showFallbackBanner(int position, String via) {
        // The fixed bean built from "99" and "7" is posted directly. None of the cache, network or
        // switch checks in showBannerAd apply to it.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().showBannerAd(
                        new AdConfigItemBean("99", "7"),
                        position, via);
            }
        });
    }

    /**
     * 执行 Banner 广告展示。
     * <p>
     * 优先使用 mergedBannerConfig，否则使用 bannerConfig。
     *
     * @param position Banner 位置
     * @param via      来源标识
     */
    private void showBannerAd(int position, String via) {
        // When neither config is cached, nothing is shown and nothing is reported.
        if (bannerConfig == null && mergedBannerConfig == null) {
            return;
        }

        final AdConfigItemBean config;
        // The chosen bean is tagged with banner type 1 when merged, or 0 otherwise. The tag is set
        // on the cached object itself.
        if (mergedBannerConfig != null) {
            mergedBannerConfig.setBannerType(1);
            config = mergedBannerConfig;
        } else {
            config = bannerConfig;
            config.setBannerType(0);
        }

        // 国内版需网络匹配；两者均需开关打开
        if (!BusinessAdUtil.isRightNet4ThirdAd() && !ApkUtil.isInternationalApp()) {
            LogUtil.ad("banner show error:net no match", 1);
            AdReporter.reportBannerShowFail("网络不匹配");
            return;
        }
        if (!App.get().METADATA.getBoolean("NO_BANNER_STATE") && !AdSwitches.isBannerEnabled()) {
            LogUtil.ad("banner show error:banner switch off", 1);
            AdReporter.reportBannerShowFail("开关关闭");
            return;
        }

        // Reaching here needs two things: the network-type check, which is skipped on
        // international builds, and either the NO_BANNER_STATE metadata flag or an enabled banner
        // switch.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().showBannerAd(config, position, via);
            }
        });
    }

}
