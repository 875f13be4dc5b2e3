/*
 * Sends analytics events to MobclickAgent. Plain events carry an optional label; the map forms add
 * a key and value and, with withAge, an "age" entry from AgeSettingPao. jsonToMap turns JSON text
 * into ordered maps, and input that isn't a JSON object is logged and not sent. onEventBegin and
 * onEventEnd share eventStarts to turn a begin/end pair into a duration in seconds.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.os.SystemClock;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 友盟统计：把事件交给友盟 SDK。带 withAge 的事件附上孩子的年龄段。
 */
public class UmengAnalytics {

    private static UmengAnalytics instance;

    /**
     * The context for every call except onEventEnd, and also the identity get() compares when
     * deciding whether to rebuild.
     */
    private final App app;
    /** onEventBegin 的开始时间，键为 事件|key|value */
    private final Map<String, Long> eventStarts = new HashMap<>();

    private UmengAnalytics(App app) {
        this.app = app;
    }

    /**
     * Synchronized, so two threads can't both build an instance. When App.get() returns another
     * object than the held one, a new instance replaces it, and begins pending in the old
     * eventStarts are lost, so their onEventEnd logs and sends nothing.
     */
    public static synchronized UmengAnalytics get() {
        App app = App.get();
        if (instance == null || instance.app != app) {
            instance = new UmengAnalytics(app);
        }
        return instance;
    }

    public void sendEvent(String eventId) {
        // The cast picks the overload with a String label; null means no label.
        MobclickAgent.onEvent(app, eventId, (String) null);
    }

    public void sendEvent(String eventId, String value) {
        MobclickAgent.onEvent(app, eventId, value);
    }

    /**
     * Example: ("play", "cat", true) sends {label=cat, age=low_age} when isLowAge() is true; with
     * false it sends "cat" as the plain label.
     */
    public void sendEvent(String eventId, String value, boolean withAge) {
        if (withAge) {
            sendEventWithMap(eventId, "label", value, true);
        } else {
            sendEvent(eventId, value);
        }
    }

    public void sendEventWithMap(String eventId, String key, String value, boolean withAge) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        if (withAge) {
            map.put("age", AgeSettingPao.isLowAge() ? "low_age" : "high_age");
        }
        MobclickAgent.onEvent(app, eventId, map);
    }

    public void sendEventValue(String eventId, int du) {
        MobclickAgent.onEventValue(app, eventId, new LinkedHashMap<>(), du);
    }

    /**
     * eventJson 是字符串键值的 JSON 对象，age 另外附上
     */
    public void sendEventValueWithMap(String eventId, String eventJson, String age, int du) {
        Map<String, String> map = new LinkedHashMap<>();
        Map<String, Object> values = jsonToMap(eventId, eventJson);
        if (values == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Every value becomes text: the number 3 becomes "3", and a nested object becomes its
            // JSON text.
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Put after the loop, so an "age" key in eventJson is overwritten: {"lv":2,"age":"x"} with
        // age "6" sends {lv=2, age=6}.
        map.put("age", age);
        MobclickAgent.onEventValue(app, eventId, map, du);
    }

    public void sendEventValueWithAge(String eventId, String age, int du) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("age", age);
        MobclickAgent.onEventValue(app, eventId, map, du);
    }

    public void onEventObject(String eventId, String json) {
        Map<String, Object> map = jsonToMap(eventId, json);
        if (map != null) {
            MobclickAgent.onEventObject(app, eventId, map);
        }
    }

    public void beginPage(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public void endPage(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public void onEventBegin(String eventId, String key, String value) {
        synchronized (eventStarts) {
            // A second begin with the same triple replaces the start, so the duration counts from
            // the latest begin; elapsedRealtime ignores wall-clock changes.
            eventStarts.put(eventId + "|" + key + "|" + value, SystemClock.elapsedRealtime());
        }
    }

    /**
     * 结束 onEventBegin 开始的事件，时长（秒）作为事件数值；没有开始过的不发送
     */
    public void onEventEnd(Context context, String eventId, String key, String value) {
        Long start;
        synchronized (eventStarts) {
            // remove, not get, so a begin is ended at most once; a repeated end finds nothing and
            // logs.
            start = eventStarts.remove(eventId + "|" + key + "|" + value);
        }
        if (start == null) {
            LogUtil.e("UmengAnalytics", "onEventEnd without onEventBegin: " + eventId);
            return;
        }
        Map<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        // Whole seconds, truncated: a start at 5000 ms and an end at 12500 ms give 7500 / 1000 =
        // 7.
        MobclickAgent.onEventValue(context, eventId, map, (int) ((SystemClock.elapsedRealtime() - start) / 1000));
    }

    private static Map<String, Object> jsonToMap(String eventId, String json) {
        try {
            // Throws JSONException for text that isn't a JSON object, such as an array or a bare
            // number.
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            LogUtil.e("UmengAnalytics", "not a JSON object for " + eventId + ": " + json);
            return null;
        }
    }
}
