/*
 * Forwards banner ad events to AiolosAnalytics under four fixed event ids, through one shared
 * instance.
 */
package com.jalnoren.plugin.bannermanager.analytics;

import com.jalnoren.analytics.AiolosAnalytics;

/**
 * Records Aiolos banner events.
 */
public final class BannerAnalytics {

    public static final BannerAnalytics INSTANCE = new BannerAnalytics();

    /**
     * Request, result, click and show each have their own id. Success and failure share the result
     * id and differ only in the label sent with it.
     */
    private static final String requestEventId = "85892135-a2b6-48da-a01b-af59cf313ef4";
    private static final String resultEventId = "31e4d726-5116-4e10-9745-540bc69999ca";
    private static final String clickEventId = "2c8ef223-e018-4be3-b40f-36d61832f6f5";
    private static final String showEventId = "51a4b0b9-e21a-404b-91f8-de880fd2e663";

    private BannerAnalytics() {
    }

    public final void recordRequest(String advertiserName) {
        AiolosAnalytics.get().recordEvent(requestEventId, advertiserName);
    }

    public final void recordSuccess(String advertiserName, String adUnitId) {
        AiolosAnalytics.get().recordEvent(resultEventId, "成功", advertiserName);
    }

    public final void recordFailure(String advertiserName, String adUnitId) {
        AiolosAnalytics.get().recordEvent(resultEventId, "失败", advertiserName);
    }

    public final void recordClick(String advertiserName, String adUnitId) {
        // Click and show send the advertiser name plus a combined key, so "x" and "123" give
        // "x_123".
        AiolosAnalytics.get().recordEvent(clickEventId, advertiserName, advertiserName + "_" + adUnitId);
    }

    public final void recordShow(String advertiserName, String adUnitId) {
        AiolosAnalytics.get().recordEvent(showEventId, advertiserName, advertiserName + "_" + adUnitId);
    }

}
