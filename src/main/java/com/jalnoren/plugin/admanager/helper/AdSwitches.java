/*
 * Read-only view of the ad switches that SdkConfigRequester saves in SpUtil, with one getter per
 * switch. Every getter goes through isOn, so all switches share the same rule for missing values.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.utils.SpUtil;

/**
 * SDK 配置下发并由 SdkConfigRequester 保存的广告开关；"1" 为打开，未下发时为关闭。
 */
public final class AdSwitches {

    /** Banner 开关 */
    public static final String BANNER_STATE = "thirdad_banner_state";
    /** Banner 关闭按钮开关 */
    public static final String BANNER_CLOSE_STATE = "banner_close_state";
    /** 各广告类型开关的前缀，后接类型，如 ad_state_17 */
    public static final String AD_TYPE_STATE_PREFIX = "ad_state_";

    private AdSwitches() {
    }

    private static boolean isOn(String key) {
        // Only the exact text 1 counts as on. A missing key reads as 0, and values such as true or
        // 2 are also off.
        return "1".equals(SpUtil.getString(key, "0"));
    }

    private static boolean isAdTypeOn(String type) {
        // Example: type 17 reads the key ad_state_17. A new type also needs an entry in
        // SdkConfigRequester.SWITCH_KEYS; otherwise its key is never written and it stays off.
        return isOn(AD_TYPE_STATE_PREFIX + type);
    }

    public static boolean isBannerEnabled() {
        return isOn(BANNER_STATE);
    }

    public static boolean isBannerCloseEnabled() {
        return isOn(BANNER_CLOSE_STATE);
    }

    public static boolean isAdType1Enabled() {
        return isAdTypeOn("1");
    }

    public static boolean isAdType2Enabled() {
        return isAdTypeOn("2");
    }

    public static boolean isAdType3Enabled() {
        return isAdTypeOn("3");
    }

    public static boolean isAdType4Enabled() {
        return isAdTypeOn("4");
    }

    public static boolean isAdType16Enabled() {
        return isAdTypeOn("16");
    }

    public static boolean isAdType17Enabled() {
        return isAdTypeOn("17");
    }

    public static boolean isAdType19Enabled() {
        return isAdTypeOn("19");
    }

    public static boolean isAdType22Enabled() {
        return isAdTypeOn("22");
    }

    public static boolean isAdType24Enabled() {
        return isAdTypeOn("24");
    }
}
