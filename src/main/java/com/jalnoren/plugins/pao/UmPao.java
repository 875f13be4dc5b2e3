/*
 * Static front for analytics events: unlike the plugin fronts it calls UmengAnalytics.get()
 * directly on every call, with no plugin lookup in between. The uGame* methods send their JSON
 * through onEventObject under a fixed event id, and a string that isn't a JSON object is logged
 * there and not sent.
 */
package com.jalnoren.plugins.pao;

import android.content.Context;

import com.jalnoren.umeng.UmengAnalytics;

/**
 * Calls the UMeng module directly. The game events go as JSON objects under their own ids.
 */
public final class UmPao {

    private UmPao() {
    }

    public static void sendEvent(String eventName) {
        UmengAnalytics.get().sendEvent(eventName);
    }

    public static void sendEvent(String eventName, String desc) {
        UmengAnalytics.get().sendEvent(eventName, desc);
    }

    public static void beginPage(String pageName) {
        UmengAnalytics.get().beginPage(pageName);
    }

    public static void endPage(String pageName) {
        UmengAnalytics.get().endPage(pageName);
    }

    /**
     * Pairs with onEventEnd by the same event, key and value; the time between the two becomes the
     * event's duration.
     */
    public static void onEventBegin(String eventName, String key, String value) {
        UmengAnalytics.get().onEventBegin(eventName, key, value);
    }

    /**
     * The context given here, not the App, is what the end event is sent with.
     */
    public static void onEventEnd(Context context, String eventName, String key, String value) {
        UmengAnalytics.get().onEventEnd(context, eventName, key, value);
    }

    /**
     * Always sent without the age entry, since withAge is false here.
     */
    public static void sendEventWithMap(String eventId, String key, String value) {
        UmengAnalytics.get().sendEventWithMap(eventId, key, value, false);
    }

    public static void uGameUse(String json) {
        UmengAnalytics.get().onEventObject("uGameUse", json);
    }

    public static void uGameBuy(String json) {
        UmengAnalytics.get().onEventObject("uGameBuy", json);
    }

    public static void uGameBonus(String json) {
        UmengAnalytics.get().onEventObject("uGameBonus", json);
    }

    public static void uGameLevel(String json) {
        UmengAnalytics.get().onEventObject("uGameLevel", json);
    }

    public static void uGamePay(String json) {
        UmengAnalytics.get().onEventObject("uGamePay", json);
    }
}
