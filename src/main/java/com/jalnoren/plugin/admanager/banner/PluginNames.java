/*
 * Maps an advertiser type code, given as a string, to the plugin name used to look up that
 * advertiser's plugin.
 */
package com.jalnoren.plugin.admanager.banner;

/**
 * 广告商类型到广告商插件名的对应。
 */
public final class PluginNames {

    private PluginNames() {
    }

    /**
     * 未知类型返回 ""，此名字下没有插件。
     */
    public static String fromAdvertiserType(String advertiserType) {
        // This check comes first because a switch on a null String throws NullPointerException.
        if (advertiserType == null) {
            return "";
        }
        switch (advertiserType) {
            case "1":  return "GDT";
            case "2":  return "Baidu";
            case "3":  return "Toutiao";
            case "8":  return "Admob";
            case "15": return "IronSource";
            case "24": return "TopOn";
            case "25": return "Adcolony";
            case "27": return "Applovin";
            case "99": return "JalnorenBanner";
            // Unlisted codes get the same result as null, so callers cannot tell the two cases
            // apart.
            default:   return "";
        }
    }
}
