/*
 * Records interstitial lifecycle events under fixed event ids. Init, success, click, close and
 * show each have a private id, while the load-failure id is public. Every record passes the
 * advertiser name and the config id as values.
 */
package com.jalnoren.plugin.interstitial.analytics;

import com.jalnoren.analytics.AiolosAnalytics;

/**
 * Records Aiolos interstitial events.
 */
public final class InterstitialAnalytics {

    public static final String loadFailEventId = "81ba388d-7b79-458e-80e8-89983a65332d";

    private static final String initEventId = "f74aff32-816e-4bd4-b93e-7b9b6648aed4";
    private static final String successEventId = "f967717e-a038-4cd9-a338-c664b87deb9d";
    private static final String clickEventId = "59039ea2-49aa-457b-8db4-09e7bbdc5e0f";
    private static final String closeEventId = "47b03b9e-f72a-41c3-a5aa-4e685a5cc479";
    private static final String showEventId = "d2bbb272-e7e7-49b0-9fc2-acae0215f828";

    private InterstitialAnalytics() {
    }

    /**
     * The list index is recorded as the first value.
     */
    public static void recordInit(int index, String advertiserName, String configId) {
        // The index becomes text by concatenation, so index 2 is sent as "2", ahead of the name
        // and config id.
        AiolosAnalytics.get().recordEvent(initEventId, index + "", advertiserName, configId);
    }

    public static void recordSuccess(String advertiserName, String configId) {
        AiolosAnalytics.get().recordEvent(successEventId, advertiserName, configId);
    }

    public static void recordClick(String advertiserName, String configId) {
        AiolosAnalytics.get().recordEvent(clickEventId, advertiserName, configId);
    }

    public static void recordClose(String advertiserName, String configId) {
        AiolosAnalytics.get().recordEvent(closeEventId, advertiserName, configId);
    }

    public static void recordShow(String advertiserName, String configId) {
        // Sends the same two values as the other records; only the event id differs.
        AiolosAnalytics.get().recordEvent(showEventId, advertiserName, configId);
    }
}
