/*
 * Robolectric tests of Aiolos recording. Each test starts from an empty event file, drives
 * AiolosAnalytics or the account and parent caches directly, then checks the JSON lines in the
 * event file and the baselines kept in preferences. Events, account writes and parent writes all
 * land in the same file, so the tests index records by the order of their writes.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.jalnoren.aiolos.f.AccountCache;
import com.jalnoren.aiolos.f.ParentCache;
import com.jalnoren.aiolos.g.PrefsUtils;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AiolosTest {

    @Before
    public void emptyEventFile() {
        // Without this, records written while the App starts would shift every index and count in
        // the tests.
        AiolosEvents.clear();
    }

    private static List<JSONObject> events() {
        return AiolosEvents.all();
    }

    private static JSONObject pref(String key) throws Exception {
        String value = PrefsUtils.getString(App.get(), key, "");
        // An absent key reads as the "" default and comes back as null, which is what the no-write
        // test checks.
        return value.isEmpty() ? null : new JSONObject(value);
    }

    @Test
    public void eventsGoToTheCacheFile() throws Exception {
        AiolosAnalytics a = AiolosAnalytics.get();
        // The four records are, in order: rec, the ended dur, the u3d error and the view
        // activation. The second endEvent adds none.
        a.recordEvent("rec", "a", "b", "c");
        a.startEvent("dur", "x");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        a.endEvent("dur");
        a.endEvent("dur"); // already ended: nothing
        a.caughtU3dError("boom");
        a.viewActivating("home", "btn");
        List<JSONObject> e = events();
        assertEquals(4, e.size());
        assertEquals("rec", e.get(0).getString("eid"));
        assertEquals("[\"a\",\"b\",\"c\"]", e.get(0).getJSONArray("val").toString());
        assertEquals("[\"x\"]", e.get(1).getJSONArray("val").toString());
        // The shadow clock moved 3 seconds between start and end, and du is 3, so durations are
        // recorded in whole seconds.
        assertEquals(3, e.get(1).getLong("du"));
        assertEquals("u3d", e.get(2).getString("ety"));
        assertEquals("[\"home\",\"btn\"]", e.get(3).getJSONArray("val").toString());
    }

    @Test
    public void accountWithUcoIsStoredWithEud() throws Exception {
        // uct alone writes nothing. Once uco arrives, the account is written with the earlier uct
        // and eud, and the same JSON goes both to the user_account preference and to the event
        // file.
        AiolosAnalytics.get().setTag("uct", "2020");
        assertEquals(0, events().size());
        AiolosAnalytics.get().setTag("uco", "u1");
        JSONObject stored = pref("user_account");
        assertEquals("u1", stored.getString("uco"));
        assertEquals("2020", stored.getString("uct"));
        assertEquals(AiolosConfig.EUD_VALUE, stored.getInt("eud"));
        assertEquals(stored.toString(), events().get(0).toString());
    }

    @Test
    public void nothingIsWrittenWithoutUcoOrForAKeyNoCacheTakes() throws Exception {
        File file = Aiolos.getInstance().getEventFile();
        // A cache with no data, one with an empty object, and one whose uco is empty all write
        // nothing. Neither do the pho and unknown tags, so the file is never created and no
        // baseline is stored.
        new AccountCache().writeCache(App.get(), file);
        new AccountCache(new JSONObject()).writeCache(App.get(), file);
        new AccountCache(new JSONObject("{\"uco\":\"\",\"pay\":\"1\"}")).writeCache(App.get(), file);
        AiolosAnalytics.get().setTag("pho", "123");
        AiolosAnalytics.get().setTag("nope", "1");
        assertFalse(file.exists());
        assertEquals(null, pref("user_account"));
        assertEquals(null, pref("module_parent_last_user"));
    }

    @Test
    public void parentWritesTheDiffAndKeepsTheMergedBaseline() throws Exception {
        AiolosAnalytics a = AiolosAnalytics.get();
        a.setTag("sex", "1"); // first write: everything is new
        a.setTag("sex", "1"); // unchanged
        a.setTag("bna", "Tom"); // changed
        List<JSONObject> e = events();
        // Each parent record carries only the keys that differ from the stored baseline, plus eva,
        // eud and eex. The module_parent_last_user baseline collects every key seen so far.
        assertEquals("1", e.get(0).getString("sex"));
        assertTrue(e.get(0).has("eva") && e.get(0).has("eex"));
        assertEquals(AiolosConfig.EUD_VALUE, e.get(0).getInt("eud"));
        assertEquals(3, e.get(1).length()); // only eva, eud, eex
        assertEquals("Tom", e.get(2).getString("bna"));
        assertFalse(e.get(2).has("sex"));
        assertEquals("{\"sex\":\"1\",\"bna\":\"Tom\"}", pref("module_parent_last_user").toString());

        ParentCache other = new ParentCache(); // knows only cls: the old keys are merged in
        other.putParam("cls", "2");
        other.writeCache(App.get(), Aiolos.getInstance().getEventFile());
        // Four keys means cls plus the three fixed ones. The fresh cache writes only its own diff,
        // yet its saved baseline keeps the sex and bna values of the earlier writes.
        assertEquals(4, events().get(3).length());
        JSONObject baseline = pref("module_parent_last_user");
        assertEquals("2", baseline.getString("cls"));
        assertEquals("Tom", baseline.getString("bna"));
        assertEquals("1", baseline.getString("sex"));
    }

    @Test
    public void debugLogOnlyInDebugMode() {
        AiolosAnalytics a = AiolosAnalytics.get();
        a.recordEvent("quiet");
        Aiolos.getInstance().setDebug(true);
        a.recordEvent("loud");
        Aiolos.getInstance().setDebug(false);
        // Only the record made while debug was on logs, once and at ERROR level under
        // AiolosConfig.TAG. Debug is switched back off before the check, so the flag does not
        // carry over.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AiolosConfig.TAG);
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).msg.contains("loud"));
    }
}
