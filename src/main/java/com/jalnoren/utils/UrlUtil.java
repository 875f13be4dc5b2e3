/*
 * Every getter rebuilds its address on each call, reading the base from App's metadata and
 * appending a fixed relative path with no separator.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Addresses of the ad server, whose base is the manifest setting AD_SERVER_URL.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    public static String getBaseUrl() {
        // The base needs its own trailing slash for the joins to work: a base ending in "/" plus
        // "sdk/config" gives a separate path segment.
        return App.getMetaData().getString("AD_SERVER_URL");
    }

    public static String getBIAPData() {
        return getBaseUrl() + "biap/data";
    }

    public static String getSdkConfig() {
        return getBaseUrl() + "sdk/config";
    }

    public static String getAdConfig() {
        return getBaseUrl() + "ad/config";
    }

    public static String getAdData() {
        return getBaseUrl() + "ad/data";
    }

    public static String getAbTest() {
        return getBaseUrl() + "aiolos/abtest";
    }
}
