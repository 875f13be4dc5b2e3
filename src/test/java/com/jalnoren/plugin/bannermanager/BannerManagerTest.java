/*
 * Robolectric tests that drive the banner plugin through BannerManagerPao. initAd takes a list of
 * config items, loads run in list order and fall through to the next network on no fill, and
 * createBannerView hands out a BaseBanner that either holds a loaded ad as its first child or
 * waits for one. The SDK classes answer loads by posting to the main looper, so nothing loads
 * until idle() runs it. Their static fill flags let a test force no fill, and these flags and the
 * DEBUG_OPEN switch are set back after each test. Shows are checked through the values
 * AiolosEvents recorded under the show event id.
 */
package com.jalnoren.plugin.bannermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdView;
import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.jalnoren.aiolos.AiolosEvents;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.AdServerCalls;
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.stub.DebugSystem;
import com.jalnoren.utils.PluginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {

    /**
     * One shared instance; the tests that load set their own item list on it with initAd.
     */
    private static final BannerManagerPao PAO = BannerManagerPao.INSTANCE;
    /** BannerAnalytics' event for a banner on show (BannerAnalytics.recordShow) */
    private static final String SHOW_EVENT = "51a4b0b9-e21a-404b-91f8-de880fd2e663";

    /** The app's own ad manager may hand its banner list to the plugin at start: let that finish first. */
    @Before
    public void letTheAppStartSettle() {
        // A count of 0 means no running or queued call may remain.
        AdServerCalls.settle(0);
    }

    /**
     * The fill flags are static on the SDK classes and would otherwise stay off for the tests that
     * follow.
     */
    @After
    public void fillAgain() {
        AdView.fill = true;
        IronSource.fill = true;
        AdColony.fill = true;
        AppLovinAdView.fill = true;
        App.METADATA.putBoolean("DEBUG_OPEN", false);
    }

    /**
     * Arguments go in the order type, format, app id, unit id; the fifth is the same for every
     * item built here.
     */
    private static AdConfigItemBean item(String type, String format, String appId, String unitId) {
        return new AdConfigItemBean(type, format, appId, unitId, "0");
    }

    /**
     * Runs everything posted to the main looper, where the SDK classes deliver their load results;
     * a load counts as done only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The BaseBanner keeps its ad as child 0; null means no ad has been attached yet.
     */
    private static View shownAd(View loader) {
        BaseBanner banner = (BaseBanner) loader;
        return banner.getChildCount() == 0 ? null : banner.getChildAt(0);
    }

    @Test
    public void initAdLoadsTheValidItemsInListOrder() {
        // IronSource banners are made on the resumed activity
        Robolectric.buildActivity(Activity.class).setup();
        // Both items pass validation, and IronSource comes first in the list, so its banner is the
        // one handed out.
        PAO.initAd(Arrays.asList(item("15", "7", "is-app", ""), item("8", "7", "am-app", "am-unit")));
        idle();
        assertTrue(shownAd(PAO.createBannerView()) instanceof IronSourceBannerLayout);
    }

    @Test
    public void createBannerViewShowsALoadedBannerOnce() {
        PAO.initAd(Collections.singletonList(item("8", "7", "am-app", "am-unit")));
        idle();
        BaseBanner first = (BaseBanner) PAO.createBannerView();
        assertTrue(first.getAdIsLoaded());
        assertTrue(shownAd(first) instanceof AdView);
        // Marks the banner as on show, which records the network and unit as one value under the
        // show event.
        first.explore();
        assertEquals(Collections.singletonList("Admob,Admob_am-unit"), AiolosEvents.values(SHOW_EVENT));
        // the shown banner is taken: the next view waits for a new load
        BaseBanner second = (BaseBanner) PAO.createBannerView();
        assertNull(shownAd(second));
        // Running the looper lets the new load answer and fill the second view with a different ad
        // view.
        idle();
        assertNotNull(shownAd(second));
        assertNotSame(shownAd(first), shownAd(second));
    }

    @Test
    public void bannerTypeOneGivesAViewThatReportsToItsCallback() {
        List<String> events = new ArrayList<>();
        AdConfigItemBean appLovin = item("27", "7", "", "al-unit");
        appLovin.setBannerType(1);
        // With banner type 1 the item is loaded straight into a new view, and the callback sees
        // the request before the create.
        View view = PAO.createBannerView(appLovin, recorder(events));
        idle();
        assertTrue(shownAd(view) instanceof AppLovinAdView);
        assertEquals(Arrays.asList("request Applovin", "create Applovin"), events);

        events.clear();
        AdView.fill = false;
        AdConfigItemBean adMob = item("8", "7", "am-app", "am-unit");
        adMob.setBannerType(1);
        // A no-fill load still returns a view at once; it stays unloaded, and the callback gets an
        // error once the looper runs.
        assertFalse(((BaseBanner) PAO.createBannerView(adMob, recorder(events))).getAdIsLoaded());
        idle();
        assertEquals(Arrays.asList("request Admob", "error Admob 3"), events);

        appLovin.setBannerType(0);
        // The same item with banner type 0 gives no view from this overload.
        assertNull(PAO.createBannerView(appLovin, recorder(events)));
    }

    @Test
    public void debugPageIsAddedOnlyWithTheDebugSwitch() {
        List<CommandPage> pages = ((DebugSystem) PluginUtil.INSTANCE.getPlugin("DebugSystem")).pages;
        assertTrue(pages.isEmpty()); // the manifest's DEBUG_OPEN is false
        // The switch is turned on after start, so the plugin's onCreate is run again by hand below
        // for it to add its page.
        App.METADATA.putBoolean("DEBUG_OPEN", true);
        ((BasePlugin) PluginUtil.INSTANCE.getPlugin("BannerManager")).onCreate();
        assertEquals("Banner管理", pages.get(0).getTitle());
        assertTrue(pages.get(0).getGroups().get(0) instanceof BannerCommandGroup);
    }

    @Test
    public void itemsFailingTypeFormatOrConfigAreRejected() {
        for (AdConfigItemBean bad : Arrays.asList(
                item("16", "7", "app", "unit"),      // no banner network for this type
                item("8", "6", "am-app", "am-unit"),  // not the banner format
                item("8", "7", "am-app", ""),         // AdMob needs a unit id
                item("15", "7", "", "is-unit"),       // IronSource needs an app id
                item("25", "7", "ac-app", null))) {   // AdColony needs a zone id
            // Each bad item is the whole list, so a null view shows initAd kept none of them; the
            // message names the failing type and format.
            PAO.initAd(Collections.singletonList(bad));
            assertNull(bad.getAdvertiserType() + "/" + bad.getAdFormat(), PAO.createBannerView());
        }
        // The config passes but names an SDK class that cannot be found, so validate() fails on
        // the SDK check alone.
        AdvertiserChecker noSdk = new AdvertiserChecker("Missing", item("8", "7", "app", "unit")) {
            @Override
            protected boolean isConfigValid() {
                return true;
            }

            @Override
            protected String[] getSdkClassNames() {
                return new String[]{"com.example.MissingSdk"};
            }
        };
        assertFalse(noSdk.validate());
    }

    @Test
    public void aFailedNetworkHandsOverToTheNext() {
        AdView.fill = false;
        // AdMob fails to fill, so loading moves on to the AdColony item and stops there; the
        // AppLovin item is never needed.
        PAO.initAd(Arrays.asList(item("8", "7", "am-app", "am-unit"),
                item("25", "7", "ac-app", "ac-zone"), item("27", "7", "", "al-unit")));
        idle();
        assertTrue(shownAd(PAO.createBannerView()) instanceof AdColonyAdView);
    }

    @Test
    public void whenNothingLoadsTheNextViewStartsAgain() {
        AdView.fill = false;
        AppLovinAdView.fill = false;
        PAO.initAd(Arrays.asList(item("8", "7", "am-app", "am-unit"), item("27", "7", "", "al-unit")));
        idle();
        // Both networks fail, so this view gets no ad even after the looper runs.
        BaseBanner empty = (BaseBanner) PAO.createBannerView();
        idle();
        assertFalse(empty.getAdIsLoaded());
        assertNull(shownAd(empty));

        // AdMob still fails, so the new view's AppLovin ad shows that the chain started again from
        // the top and went past the failing entry.
        AppLovinAdView.fill = true;
        View next = PAO.createBannerView();
        idle();
        assertTrue(shownAd(next) instanceof AppLovinAdView);
    }

    @Test
    public void aWaitingLoaderIsFilledByTheLaterLoad() {
        PAO.initAd(Collections.singletonList(item("25", "7", "ac-app", "ac-zone")));
        // There is no idle before this, so the AdColony load is still pending and the view waits.
        BaseBanner loader = (BaseBanner) PAO.createBannerView();
        assertFalse(loader.getAdIsLoaded());
        loader.explore(); // on show before its banner comes
        assertTrue(AiolosEvents.values(SHOW_EVENT).isEmpty());
        // Now the load answers, fills the waiting view and sends the show that was held back.
        idle();
        assertTrue(loader.getAdIsLoaded());
        assertTrue(shownAd(loader) instanceof AdColonyAdView);
        assertEquals(Collections.singletonList("Adcolony,Adcolony_ac-zone"), AiolosEvents.values(SHOW_EVENT));
    }

    @Test
    public void aViewGoingAwayLeavesTheWaitingSlotToTheViewHoldingIt() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        PAO.initAd(Collections.singletonList(item("25", "7", "ac-app", "ac-zone")));
        first.get().setContentView(PAO.createBannerView());
        BaseBanner waiting = (BaseBanner) PAO.createBannerView();
        second.setContentView(waiting);
        // The first view's activity is torn down before the load answers; the banner must then
        // reach the view still shown in the second activity.
        first.pause().stop().destroy();
        idle();
        assertTrue(shownAd(waiting) instanceof AdColonyAdView);
    }

    /**
     * Writes each callback as a short string in call order, so a test can compare whole sequences.
     */
    private static IBannerCallback recorder(List<String> events) {
        return new IBannerCallback() {
            public void onRequest(String plugin) {
                events.add("request " + plugin);
            }

            public void onErrorDG(String dg) {
                events.add("errorDG " + dg);
            }

            public void onExposure(String plugin) {
                events.add("exposure " + plugin);
            }

            public void onExposureDG() {
                events.add("exposureDG");
            }

            public void onError(String plugin, String error) {
                events.add("error " + plugin + " " + error);
            }

            public void onDismiss(String plugin) {
                events.add("dismiss " + plugin);
            }

            public void onCreate(String plugin) {
                events.add("create " + plugin);
            }

            public void onClick(String plugin) {
                events.add("click " + plugin);
            }

            public void onLeaveApp(String plugin) {
                events.add("leave " + plugin);
            }
        };
    }
}
