/*
 * Ad rules built on stored config and the network state: whether third-party ads may load now, and
 * whether a data type is an ad.
 */
package com.jalnoren.utils;

import com.jalnoren.bean.DefaultDataBean;

/**
 * Business rules for third-party ads.
 */
public final class BusinessAdUtil {

    private BusinessAdUtil() {
    }

    /**
     * Third-party ads may use any network unless the SDK config set "thirdad_net_state" to "1",
     * which allows Wi-Fi only.
     */
    public static boolean isRightNet4ThirdAd() {
        // A missing key reads as "0", and any value other than "1" allows any connected network;
        // with "1" on mobile data, the answer is false.
        if ("1".equals(SpUtil.getString("thirdad_net_state", "0"))) {
            return NetUtil.isWifi();
        }
        return NetUtil.isNetActive();
    }

    public static boolean isRightNet4ThirdAd(String advertiserType) {
        // The advertiser type is only logged; the result is the same for every type.
        LogUtil.ad("net check for advertiser " + advertiserType);
        return isRightNet4ThirdAd();
    }

    /**
     * Ad data of type "1" is an ad; other types are the app's own content.
     */
    public static boolean isAd(String adType) {
        return "1".equals(adType);
    }

    public static String getAppKeyWithChannel(DefaultDataBean bean) {
        return bean.getAppKey();
    }
}
