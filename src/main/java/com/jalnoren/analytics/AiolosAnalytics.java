/*
 * Turns game events, errors, screen views and tags into Aiolos records. Each recording method
 * builds one JSON line with ety, an optional eid, a val array, an optional du and a tim stamp,
 * then appends it to the Aiolos event file. Timed events keep their start time and values in two
 * maps until endEvent pairs them. AB test results are fetched in the background, stored in
 * preferences and read back by getABTestResult.
 */
package com.jalnoren.analytics;

import android.os.SystemClock;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.f.AccountCache;
import com.jalnoren.aiolos.f.CacheItem;
import com.jalnoren.aiolos.f.ParentCache;
import com.jalnoren.aiolos.g.LogUtils;
import com.jalnoren.aiolos.g.PrefsUtils;
import com.jalnoren.app.App;
import com.jalnoren.utils.UrlUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Aiolos 统计：每个事件一行 JSON 写入 Aiolos 的本地事件缓存文件；标签交给接收它的缓存项。
 */
public class AiolosAnalytics {

    /**
     * get() rebuilds this whenever App.get() returns a different App from the one it was made
     * with.
     */
    private static AiolosAnalytics instance;

    private final App app;
    private final OkHttpClient client = new OkHttpClient();
    /** startEvent 记下的开始时间和参数，endEvent 取出 */
    private final Map<String, String[]> startedValues = new HashMap<>();
    /**
     * Both maps change only while the lock on this map is held, so a start time and its values are
     * always stored and removed together.
     */
    private final Map<String, Long> startedTimes = new HashMap<>();
    /** 账号标签拼成的用户信息 */
    private final JSONObject account = new JSONObject();
    /**
     * Used only for the isValidKey and isExcludedKey checks; the cache that writes account tags is
     * built anew from account on every setTag.
     */
    private final AccountCache accountKeys = new AccountCache();
    private final ParentCache parentCache = new ParentCache();

    private AiolosAnalytics(App app) {
        this.app = app;
        Aiolos.getInstance().init(app);
        Aiolos.getInstance().setDebug(app.debug);
    }

    public static synchronized AiolosAnalytics get() {
        App app = App.get();
        // A different App object causes a new instance, so Aiolos is bound to the current App.
        if (instance == null || instance.app != app) {
            instance = new AiolosAnalytics(app);
        }
        return instance;
    }

    public void recordEvent(String eventId, String... values) {
        write("event", eventId, values, null);
    }

    public void startEvent(String eventId, String... values) {
        synchronized (startedTimes) {
            // Starting the same eventId again before endEvent replaces its start time and values.
            startedTimes.put(eventId, SystemClock.elapsedRealtime());
            startedValues.put(eventId, values);
        }
    }

    /**
     * 结束 startEvent 开始的事件，记录时长 du（秒）；没有开始过的事件不记录
     */
    public void endEvent(String eventId) {
        Long start;
        String[] values;
        synchronized (startedTimes) {
            start = startedTimes.remove(eventId);
            values = startedValues.remove(eventId);
        }
        if (start == null) {
            LogUtils.debug("endEvent without startEvent: " + eventId);
            return;
        }
        // Integer division drops the fraction: an event started 2500 ms ago gets du 2.
        write("event", eventId, values, (SystemClock.elapsedRealtime() - start) / 1000);
    }

    public void caughtLuaError(String error) {
        // No eid is written; the error text is the only element of val.
        write("lua", null, new String[]{error}, null);
    }

    public void caughtU3dError(String error) {
        write("u3d", null, new String[]{error}, null);
    }

    public void cppCrashPath(String screenName, String... spriteName) {
        // concat puts the screen name first, so ("Home", "a", "b") becomes val ["Home","a","b"].
        write("cpp", null, concat(screenName, spriteName), null);
    }

    public void viewActivating(String screenName, String... spriteName) {
        write("view", null, concat(screenName, spriteName), null);
    }

    /**
     * 账号标签拼进用户信息交给 AccountCache，家长标签交给 ParentCache，然后写缓存
     */
    public synchronized void setTag(String key, String value) {
        try {
            // Account keys are checked first, so a key that both caches accept goes into the
            // account object.
            if (accepts(accountKeys, key)) {
                account.put(key, value);
                // The whole accumulated account object is handed over each time, not just this
                // key.
                new AccountCache(account).writeCache(app, Aiolos.getInstance().getEventFile());
            } else if (accepts(parentCache, key)) {
                // parentCache lives across calls, so its params hold every parent tag given so far
                // before it writes.
                parentCache.putParam(key, value);
                parentCache.writeCache(app, Aiolos.getInstance().getEventFile());
            } else {
                LogUtils.debug("setTag: no cache takes " + key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向服务器请求 AB 测试结果，收到后保存，由 getABTestResult 读取
     */
    public void requestABTest(final String testKey, final String testVar) {
        HttpUrl url = HttpUrl.parse(UrlUtil.getAbTest());
        // HttpUrl.parse gives null for a malformed address, and the request is then dropped.
        if (url == null) {
            LogUtils.debug("requestABTest: bad url " + UrlUtil.getAbTest());
            return;
        }
        url = url.newBuilder().addQueryParameter("testKey", testKey)
                .addQueryParameter("testVar", testVar).build();
        // enqueue runs the callbacks on an OkHttp worker thread, so this method returns before any
        // answer is stored.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.debug("requestABTest failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        LogUtils.debug("requestABTest failed: " + r.code());
                        return;
                    }
                    JSONArray tests = new JSONObject(r.body().string()).optJSONArray("data");
                    // If there is no "data" array, the loop ends at once. Only the first entry
                    // that matches both testKey and testVar is stored.
                    for (int i = 0; tests != null && i < tests.length(); i++) {
                        JSONObject test = tests.getJSONObject(i);
                        if (testKey.equals(test.optString("testKey"))
                                && testVar.equals(test.optString("testVar"))) {
                            // The entry is stored under abTestKey: testKey "color" with testVar
                            // "b" gives "abtest_color_b".
                            PrefsUtils.putString(app, abTestKey(testKey, testVar), test.toString());
                            return;
                        }
                    }
                    LogUtils.debug("requestABTest: no test " + testKey + "/" + testVar);
                } catch (JSONException e) {
                    LogUtils.debug("requestABTest: bad answer " + e);
                }
            }
        });
    }

    /**
     * 保存的 AB 测试结果（JSON），没有时为空串
     */
    public String getABTestResult(String testKey, String testVar) {
        return PrefsUtils.getString(app, abTestKey(testKey, testVar), "");
    }

    private static String abTestKey(String testKey, String testVar) {
        return "abtest_" + testKey + "_" + testVar;
    }

    private static boolean accepts(CacheItem item, String key) {
        return item.isValidKey(key) && !item.isExcludedKey(key);
    }

    private static String[] concat(String first, String[] rest) {
        // copyOf pads the array with nulls to length 1 + rest.length, and arraycopy then fills it
        // from index 1.
        String[] all = Arrays.copyOf(new String[]{first}, 1 + rest.length);
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    private void write(String type, String eventId, String[] values, Long du) {
        try {
            JSONObject event = new JSONObject();
            event.put("ety", type);
            if (eventId != null) {
                event.put("eid", eventId);
            }
            // When no values are passed, val is an empty array.
            event.put("val", new JSONArray(Arrays.asList(values)));
            if (du != null) {
                event.put("du", du.longValue());
            }
            event.put("tim", System.currentTimeMillis());
            // Only a finished object reaches writeEvent; if any put throws a JSONException, the
            // record is skipped.
            Aiolos.getInstance().writeEvent(event.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
