/*
 * Maps advertiser type codes to interstitial plugin names. This table differs from the banner-side
 * PluginNames; for example, 16 and 26 appear only here.
 */
package com.jalnoren.plugin.interstitial;

/**
 * 广告商类型与插件名的对应关系
 */
public class AdvertiserHelper {

    /**
     * 根据广告商类型获取插件名，未知类型返回 ""
     */
    public static String getAdvertiserName(String advertiserType) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (null == advertiserType) {
            return "";
        }
        switch (advertiserType) {
            case "8":
                return "Admob";
            case "15":
                return "IronSource";
            case "16":
                return "Unity";
            case "17":
                return "Vungle";
            case "25":
                return "Adcolony";
            case "26":
                return "JalnorenInterstitial";
            case "27":
                return "Applovin";
            default:
                return "";
        }
    }
}
