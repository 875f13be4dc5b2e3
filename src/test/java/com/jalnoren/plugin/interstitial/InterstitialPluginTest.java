/*
 * Robolectric tests for the interstitial manager, driven mostly through InterstitialPao and
 * checked through plugin load states, stored values and the events AiolosEvents recorded under
 * fixed ids. InterstitialManager is a process-wide singleton. Before each test, once the app's
 * start calls have settled and their events are cleared, its instance fields are overwritten by
 * reflection with those of a newly constructed instance. Loads on the ad network plugins answer
 * through the main looper, so each step is followed by idle().
 * StubAdNetworkPlugin.interstitialLoadFails turns every load into a failure.
 */
package com.jalnoren.plugin.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnoren.aiolos.AiolosEvents;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.plugin.admanager.AdServerCalls;
import com.jalnoren.plugin.interstitial.analytics.InterstitialAnalytics;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.stub.StubAdNetworkPlugin;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class InterstitialPluginTest {

    /**
     * Event ids whose recorded values the tests read back.
     */
    private static final String REQUEST_RESULT = "ed377c6b-79c5-46e0-bbb5-651c83a3cddb";
    private static final String SHOW_COUNT = "6717d53f-c625-4d02-b5cf-9bbc965a6a10";
    private static final String GAP = "a2df0e46-85a2-4628-9159-d3848d80ceb5";
    private static final String UM_AD_KEY = "3378148c-9de9-4bdb-a54d-a24359008c95";

    /**
     * The fields are reset in place, so this reference stays the one the app uses.
     */
    private final InterstitialManager manager = InterstitialManager.getInstance();

    @Before
    public void freshManager() throws Exception {
        // The app's own start (ad manager init) ends first, its events are dropped.
        AdServerCalls.settle(0);
        AiolosEvents.clear();
        // The manager is a process-wide singleton: give each test the state of a new one.
        Constructor<InterstitialManager> ctor = InterstitialManager.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        InterstitialManager fresh = ctor.newInstance();
        // Each instance field takes the new object's value, so collections and counters start as
        // in a fresh manager; static fields are left as they are.
        for (Field f : InterstitialManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(manager, f.get(fresh));
            }
        }
        StubAdNetworkPlugin.interstitialLoadFails = false;
    }

    private static AdConfigItemBean item(String type, String unitId) {
        // Interstitial items: format "2", no app id, and the given unit id.
        return new AdConfigItemBean(type, "2", "", unitId, "");
    }

    private static IInterstitial plugin(String name) {
        return (IInterstitial) PluginUtil.INSTANCE.getPlugin(name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void initLoadsDownTheListUntilOneLoads() throws Exception {
        assertTrue(PluginUtil.INSTANCE.getPlugin("Interstitial") instanceof PluginInterstitial);
        InterstitialPao.initInterstitialAd(2, Arrays.asList(item("8", "u8"), item("15", "u15")), false);
        idle();

        // Loading stops at the first entry that loads, and loads do not fail here, so the
        // IronSource entry is never asked.
        assertTrue(plugin("Admob").isLoaded("u8"));
        assertFalse(plugin("IronSource").isLoaded("u15"));
        assertEquals(Arrays.asList("2"), AiolosEvents.values(REQUEST_RESULT));
    }

    @Test
    public void showShowsTheLoadedAdCountsItAndTheNextStartReportsTheCountOnce() throws Exception {
        // Zeroed so the check below shows that a show writes a new time.
        AppGlobal.set("KEY_AD_SHOW_TIME", 0L);
        InterstitialPao.initInterstitialAd(1, Arrays.asList(item("8", "u8")), false);
        idle();
        InterstitialPao.showInterstitial();
        idle();

        assertFalse(plugin("Admob").isLoaded("u8"));
        assertNotEquals(0L, AppGlobal.get("KEY_AD_SHOW_TIME"));
        assertEquals(1, SpUtil.getInt("BIAP_ST", 0));
        // the first call reports no gap, the second one the time since the first
        assertEquals(0, AiolosEvents.values(GAP).size());
        Field start = InterstitialManager.class.getDeclaredField("requestStartTime");
        start.setAccessible(true);
        start.setLong(manager, System.currentTimeMillis() - 45000); // the first call was 45 s ago
        // 45 s lies between 30 and 60 s, so this second call records that bucket as the one gap
        // value.
        InterstitialPao.showInterstitial();
        idle();
        assertEquals(Arrays.asList("30-60秒"), AiolosEvents.values(GAP));

        PluginInterstitial plugin = (PluginInterstitial) PluginUtil.INSTANCE.getPlugin("Interstitial");
        // Two starts record the show count 1 only once, so the stored count is reported a single
        // time.
        plugin.onCreate();
        plugin.onCreate();
        assertEquals(Arrays.asList("1"), AiolosEvents.values(SHOW_COUNT));
    }

    @Test
    public void clickFromJalnorenAndCloseRestartLoadingFromTheTop() throws Exception {
        InterstitialPao.initInterstitialAd(1, Arrays.asList(item("8", "u8")), true);
        idle();
        InterstitialPao.showInterstitial();
        idle();

        // A click reported by the network's own plugin starts no new load; a click from
        // JalnorenInterstitial does, and the ad is loaded again.
        manager.sendClickCb("Admob", "u8");
        idle();
        assertFalse(plugin("Admob").isLoaded("u8"));
        manager.sendClickCb("JalnorenInterstitial", "j");
        idle();
        assertTrue(plugin("Admob").isLoaded("u8"));

        InterstitialPao.showInterstitial();
        idle();
        // Closing the shown ad also loads again from the top.
        manager.sendCloseCb("Admob", "u8");
        idle();
        assertTrue(plugin("Admob").isLoaded("u8"));

        manager.sendUmAdKey("Admob", "u8");
        // With reporting turned off, the second key is dropped, leaving one recorded value.
        manager.setUmReportEnabled(false);
        manager.sendUmAdKey("Admob", "u8");
        assertEquals(Arrays.asList("Admob,u8"), AiolosEvents.values(UM_AD_KEY));
    }

    @Test
    public void noNetworkKeepsAllState() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadow.setActiveNetworkInfo(null);
        // With no active network the init loads nothing but keeps the list and its position, so
        // loadCurrentAd later loads the same entry.
        InterstitialPao.initInterstitialAd(1, Arrays.asList(item("8", "u8")), false);
        idle();
        assertFalse(plugin("Admob").isLoaded("u8"));

        shadow.setActiveNetworkInfo(online);
        manager.loadCurrentAd();
        idle();
        assertTrue(plugin("Admob").isLoaded("u8"));
    }

    @Test
    public void eachSkipReasonAndFailureMovesToTheNextEntryAndTheChainStopsPastTheEnd() throws Exception {
        // Removes the Vungle plugin from the registry, so an entry for that network finds no
        // plugin.
        Field plugins = PluginUtil.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        ((Map<?, ?>) plugins.get(null)).remove("Vungle");
        StubAdNetworkPlugin.interstitialLoadFails = true;
        InterstitialPao.initInterstitialAd(6, Arrays.asList(item("", "a"), item("99", "b"), item("17", "c"),
                item("15", ""), item("8", "u8"), item("27", "u27")), false);
        idle();
        // Only the two entries that reach a load record a failure; the four before them are passed
        // over without one, and the chain ends after the last.
        assertEquals(Arrays.asList("Admob,u8", "Applovin,u27"), AiolosEvents.values(InterstitialAnalytics.loadFailEventId));

        // nothing loaded and no chain running: a show call starts again from the top
        StubAdNetworkPlugin.interstitialLoadFails = false;
        // The first entry that loads ends the new run, so the AppLovin entry stays unloaded.
        InterstitialPao.showInterstitial();
        idle();
        assertTrue(plugin("Admob").isLoaded("u8"));
        assertFalse(plugin("Applovin").isLoaded("u27"));
    }

    @Test
    public void requestResultBuckets() throws Exception {
        for (int result : new int[]{-99, 5, 4, -2, -3, -7}) {
            // Traced: -99 gives the no-network label, 5 the top bucket, 4, -2 and -3 their own
            // number, and -7 the same label as -3.
            manager.reportRequestResult(result);
        }
        assertEquals(Arrays.asList("无网络", "5个以上", "4", "-2", "-3", "-3"), AiolosEvents.values(REQUEST_RESULT));
    }

    @Test
    public void anEmptyListGivesTheDefaultListByBiapLevel() {
        InterstitialPao.initInterstitialAd(0, null, false);
        // A null list falls back to six default entries.
        assertEquals(6, manager.getAdConfigs().size());
        // With BIAP_LEVEL 1 an empty list gives one default entry of type "15"; the finally block
        // puts the level back for later tests.
        App.METADATA.putInt("BIAP_LEVEL", 1);
        try {
            InterstitialPao.initInterstitialAd(0, new ArrayList<>(), false);
            assertEquals(1, manager.getAdConfigs().size());
            assertEquals("15", manager.getAdConfigs().get(0).getAdvertiserType());
        } finally {
            App.METADATA.putInt("BIAP_LEVEL", 0);
        }
    }
}
