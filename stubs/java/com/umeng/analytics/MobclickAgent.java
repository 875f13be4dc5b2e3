// Stand-in for the UMeng analytics SDK: logs each event with its values and keeps them so a run can read them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<String> EVENTS = new ArrayList<>();

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent " + eventId + (label == null ? "" : " " + label));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("onEvent " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        record("onEventValue " + eventId + " " + map + " " + du);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("onEventObject " + eventId + " " + map);
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    /** The events sent so far, one line each, oldest first. */
    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    /**
     * Only logs and keeps the event, while the SDK's calls also send it to UMeng's servers.
     */
    private static synchronized void record(String event) {
        EVENTS.add(event);
        Log.i("MobclickAgent", event);
    }
}
