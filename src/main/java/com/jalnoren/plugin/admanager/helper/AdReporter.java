/*
 * Holds fixed event names for the ad manager and records each event through the shared analytics
 * recorder with zero, one or two string values. Callers pass ready-made result or reason text;
 * only reportStartupSkip builds a value itself.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AdConfigItemBean;

/**
 * 广告管理的埋点，经 AiolosAnalytics 记录。
 */
public final class AdReporter {

    public static final String EVENT_CONFIG_REQUEST = "admanager_config_request";
    public static final String EVENT_BANNER_CONFIG = "admanager_banner_config";
    public static final String EVENT_STARTUP_CONFIG = "admanager_startup_config";
    public static final String EVENT_STARTUP_SKIP = "admanager_startup_skip";
    public static final String EVENT_BANNER_SHOW_FAIL = "admanager_banner_show_fail";
    public static final String EVENT_BANNER_EXPOSURE = "admanager_banner_exposure";
    public static final String EVENT_BANNER_ERROR = "admanager_banner_error";
    public static final String EVENT_BANNER_STATE = "admanager_banner_state";

    private AdReporter() {
    }

    /** 国内广告配置开始请求 */
    public static void reportConfigRequest() {
        AiolosAnalytics.get().recordEvent(EVENT_CONFIG_REQUEST);
    }

    /** Banner 配置结果：列表数量或失败原因 */
    public static void reportBannerConfig(String result) {
        AiolosAnalytics.get().recordEvent(EVENT_BANNER_CONFIG, result);
    }

    /** 开屏配置结果：广告商_格式或失败原因 */
    public static void reportStartupConfig(String result) {
        AiolosAnalytics.get().recordEvent(EVENT_STARTUP_CONFIG, result);
    }

    /** 开屏广告跳过，附广告商_格式与原因 */
    public static void reportStartupSkip(AdConfigItemBean config, String reason) {
        // The first value joins advertiser type and ad format with an underscore, so type 24 and
        // format 3 give 24_3; the reason follows as a separate value.
        AiolosAnalytics.get().recordEvent(EVENT_STARTUP_SKIP,
                config.getAdvertiserType() + "_" + config.getAdFormat(), reason);
    }

    /** Banner 未展示的原因 */
    public static void reportBannerShowFail(String reason) {
        AiolosAnalytics.get().recordEvent(EVENT_BANNER_SHOW_FAIL, reason);
    }

    /**
     * Records one exposure event for the named plugin; nothing here removes duplicates, so every
     * call counts.
     */
    public static void reportExposure(String plugin) {
        AiolosAnalytics.get().recordEvent(EVENT_BANNER_EXPOSURE, plugin);
    }

    /**
     * Records the plugin name and its error text as two separate values of one error event.
     */
    public static void reportError(String plugin, String error) {
        AiolosAnalytics.get().recordEvent(EVENT_BANNER_ERROR, plugin, error);
    }

    /** Banner 展示过程的状态 */
    public static void reportState(String state) {
        AiolosAnalytics.get().recordEvent(EVENT_BANNER_STATE, state);
    }
}
