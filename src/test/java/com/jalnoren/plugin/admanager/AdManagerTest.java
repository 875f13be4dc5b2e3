/*
 * Robolectric tests of the ad manager against a stub ad server. Each test resets the singleton's
 * instance fields and gives the shadow connectivity manager a connected mobile network. It then
 * answers endpoints with canned JSON, calls init, and waits for outstanding server calls with
 * AdServerCalls.settle. Results are read from SpUtil preferences, the plugin stubs, the Aiolos
 * event file, Umeng events and the views added to an Activity's content. Domestic and
 * international paths follow the IS_INTERNATIONAL metadata flag, which tearDown resets along with
 * the locale and the stub server.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.g.CacheFileUtils;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.admanager.banner.BannerManager;
import com.jalnoren.plugin.admanager.config.AdLocalConfig;
import com.jalnoren.plugin.admanager.config.AdManager;
import com.jalnoren.plugin.admanager.config.DefaultAdManager;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.stub.Account;
import com.jalnoren.stub.AgeSetting;
import com.jalnoren.stub.DebugSystem;
import com.jalnoren.stub.GooglePlayPurchases;
import com.jalnoren.stub.RecordingPlugin;
import com.jalnoren.stub.RewardedVideo;
import com.jalnoren.stub.StubAdServer;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Switches on startup, banner, banner close, the pay button and ad type 17, which the banner
     * tests need for both buttons to be visible. Single quotes become double quotes in json().
     */
    private static final String SWITCHES = "{'thirdad_startup_state':'1','thirdad_banner_state':'1',"
            + "'banner_close_state':'1','pay_state':'1','ad_state_17':'1'}";
    /**
     * Two startup items for type 1: advertiser type 5 with unit x, then advertiser type 1 with
     * unit su, which the domestic test finds stored under SU_UI.
     */
    private static final String STARTUP = "{'1':[" + item("5", "1", "x") + "," + item("1", "1", "su") + "]}";
    /**
     * The event id under which the international init records its result. The tests expect the
     * value 1 on success, -1 when the status is not 1, -2 when the answer does not parse, -3 when
     * a type is missing, and the no-network reason otherwise.
     */
    private static final String INTER_RESULT = "ed377c6b-79c5-46e0-bbb5-651c83a3cddb";

    private final AdManager ad = AdManager.getInstance();
    private ShadowConnectivityManager cm;
    private NetworkInfo net;

    @Before
    public void setUp() throws Exception {
        AdServerCalls.settle(0); // App.onCreate's own init ends first (the server is down then)
        for (Field f : AdManager.class.getDeclaredFields()) { // the ad manager of a new process
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                // Booleans go back to false and every other field to null. The reset assumes every
                // instance field is a boolean or a reference, since setting null on another
                // primitive throws.
                f.set(ad, f.getType() == boolean.class ? false : null);
            }
        }
        cm = shadowOf(App.get().getSystemService(ConnectivityManager.class));
        // A mobile network, not Wi-Fi, so that setting thirdad_net_state to 1 produces a network
        // mismatch.
        net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                0, true, NetworkInfo.State.CONNECTED);
        cm.setActiveNetworkInfo(net);
        // The server is started only after settling, so the App's own init ran while it was down.
        StubAdServer.start();
    }

    @After
    public void tearDown() {
        AdServerCalls.settle(0);
        StubAdServer.reset();
        StubAdServer.stop();
        App.METADATA.putBoolean("IS_INTERNATIONAL", false);
        Locale.setDefault(Locale.US);
    }

    @Test
    public void domesticInitFeedsEachListAndLoadsTheStartupAd() {
        // The banner show time and name stored beforehand are reported to Umeng by init and then
        // cleared. Ad type 17 is switched on, so ad/data/17 is fetched and stored. The type 23
        // list goes to the rewarded video plugin, and the startup ad is loaded.
        Locale.setDefault(Locale.CHINA);
        SpUtil.putString("SDK_BANNER_SHOW_TIME", "2");
        SpUtil.putString("SDK_BANNER_SHOW_NAME", "GDT");
        answer("ad/data/17", "{'adType':'0'}");
        initWith(SWITCHES, STARTUP.replace("]}", "],'17':[" + item("1", "7", "ban") + "],'23':["
                + item("8", "3", "rv-dom") + "]}"));
        assertTrue(MobclickAgent.events().stream().anyMatch(e -> e.contains("D2E0FBED3468F252108892236016D836")));
        assertEquals("", SpUtil.getString("SDK_BANNER_SHOW_NAME", "")); // so it is sent once
        assertEquals("1", SpUtil.getString("thirdad_banner_state", ""));
        assertEquals("{\"adType\":\"0\"}", BBAdSystemPao.getADData("17"));
        assertEquals("su", SpUtil.getString("SU_UI", ""));
        assertEquals("rv-dom", rewarded());
        assertTrue(ad.isStartupAdReady());
    }

    @Test
    public void internationalInitHandsTheBiapListsToThePlugins() {
        App.METADATA.putBoolean("IS_INTERNATIONAL", true);
        // The international init reads its switches from sdk/config and its lists from biap/data,
        // keyed by type 21, 23 and 17.
        answer("sdk/config", SWITCHES);
        answer("biap/data", "[{'21':[" + item("8", "2", "int-net") + "],'23':[" + item("8", "3", "rv-net")
                + "],'17':[" + item("8", "x17", "ban-net") + "]}]");
        ad.init();
        AdServerCalls.settle(0);
        assertTrue(recorded(INTER_RESULT, "1"));
        assertEquals("rv-net", rewarded());
        assertTrue(bannerPluginGot("x17"));
    }

    @Test
    public void requestAdListFetchesOnlySwitchedOnTypesOnceTheSdkConfigAnswered() {
        // This call comes before any sdk/config answer. It is followed by calls for a switched-off
        // type 4, an unknown type 99 and one made while IS_LY is set. None of them sends a
        // request; only the call after them fetches and stores ad/data/17.
        ad.requestAdList("17");
        answer("ad/data/17", "{'adType':'1'}");
        initWith("{'ad_state_17':'1','ad_state_4':'0'}", "{}");
        ad.requestAdList("4");
        ad.requestAdList("99");
        App.METADATA.putBoolean("IS_LY", true);
        ad.requestAdList("17");
        App.METADATA.putBoolean("IS_LY", false);
        AdServerCalls.settle(0);
        assertFalse(StubAdServer.requests().stream().anyMatch(r -> r.startsWith("ad/data")));
        ad.requestAdList("17");
        AdServerCalls.settle(0);
        assertEquals("{\"adType\":\"1\"}", BBAdSystemPao.getADData("17"));
    }

    @Test
    public void startupAdShowsThroughTheAdvertisersOpenScreen() {
        initWith(SWITCHES, STARTUP);
        assertTrue(ad.isStartupAdReady());
        FrameLayout box = new FrameLayout(App.get());
        List<String> said = new ArrayList<>();
        ad.showOpenScreen(box, new IShowOpenScreenCallback() {
            public void onShow(String plugin) { said.add("show " + plugin); }
            public void onDismiss(String plugin) { said.add("dismiss " + plugin); }
            public void onError(String plugin, String error) { said.add("error " + plugin); }
        });
        // The open screen adds exactly one view to the container and reports onShow once, with the
        // advertiser name the test expects.
        assertEquals(1, box.getChildCount());
        assertEquals("[show GDT]", said.toString());
    }

    @Test
    public void startupIsSkippedForEachReasonAndGivenUpWhenTheConfigSwitchesItOff() {
        initWith(SWITCHES, STARTUP);
        cm.setActiveNetworkInfo(null);
        assertFalse(ad.isStartupAdReady());
        cm.setActiveNetworkInfo(net);
        SpUtil.putString("thirdad_net_state", "1"); // Wi-Fi only, on a mobile network
        assertFalse(ad.isStartupAdReady());
        SpUtil.remove("thirdad_net_state");
        SpUtil.putString("thirdad_startup_state", "0");
        assertFalse(ad.isStartupAdReady());
        for (String reason : new String[]{"NoNet", "NetNoMatch", "SwitchOff"}) {
            // Each skip is recorded with 1_1 and its reason, in the order provoked above: no
            // network, Wi-Fi-only on mobile, switch off.
            assertTrue(reason, recorded("admanager_startup_skip", "1_1", reason));
        }
        // An sdk/config answer of 0 outweighs the preference set back to 1 afterwards.
        initWith("{'thirdad_startup_state':'0'}", STARTUP);
        SpUtil.putString("thirdad_startup_state", "1");
        assertFalse(ad.isStartupAdReady()); // given up for the process, though the ad is loaded
    }

    @Test
    public void bannerShowsOnTheActivityNamedDomesticWithCloseAndPayButtonsAndInternational() {
        Activity act = bannerReady();
        // The banner is tied to the Activity named by its toString.
        assertTrue(ad.showBanner(1, act.toString()));
        AdServerCalls.settle(0);
        View box = last(act);
        assertEquals(View.VISIBLE, box.findViewById(R.id.admanager_iv_close).getVisibility());
        View vip = ((ViewGroup) box.findViewById(R.id.admanager_fl_vip_close)).getChildAt(0);
        assertEquals(View.VISIBLE, vip.getVisibility());
        vip.performClick();
        // Clicking the pay button asks the Verify plugin with these exact arguments.
        assertTrue(((RecordingPlugin) plugin("Verify")).calls.contains("showVerify 7 8410 付费去广告 1"));

        App.METADATA.putBoolean("IS_INTERNATIONAL", true);
        answer("biap/data", "[{'17':[" + item("8", "7", "ban-int") + "]}]");
        ad.init();
        AdServerCalls.settle(0);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePlayPurchases purchases = plugin("GooglePlayPurchases");
        purchases.setAllow(true);
        // While the GooglePlayPurchases stub allows it, the banner is refused; once it no longer
        // allows it, the banner is shown in the content frame.
        assertFalse(ad.showBanner(1, other.toString()));
        purchases.setAllow(false);
        assertTrue(ad.showBanner(1, other.toString()));
        AdServerCalls.settle(0);
        assertEquals(1, ((ViewGroup) other.findViewById(android.R.id.content)).getChildCount());
        assertTrue(((ViewGroup) last(other).findViewById(R.id.admanager_fl_content)).getChildAt(0) instanceof BaseBanner);
    }

    @Test
    public void internationalBannerLoadedAfterTheShowCallMakesItsContainerVisible() {
        Activity act = bannerReady();
        App.METADATA.putBoolean("IS_INTERNATIONAL", true);
        answer("biap/data", "[{'17':[" + item("8", "7", "ban-int") + "]}]");
        // AdView.fill is a static switch of the stub, so it decides whether each load fills.
        AdView.fill = false; // the first load gets no fill, the one the show call starts fills
        ad.init();
        AdServerCalls.settle(0);
        AdView.fill = true;
        ad.showBanner(1, act.toString());
        AdServerCalls.settle(0);
        assertTrue(((BaseBanner) ((ViewGroup) last(act).findViewById(R.id.admanager_fl_content)).getChildAt(0)).getAdIsLoaded());
        // The container becomes visible once the reload started by showBanner has filled.
        assertEquals(View.VISIBLE, last(act).getVisibility());
    }

    @Test
    public void bannerSizeZeroFollowsTheOrientationAfterARotation() {
        Activity act = bannerReady();
        RuntimeEnvironment.setQualifiers("+land"); // the system then tells the application, as on a device
        // The configuration change is passed to the App by hand, as the system would do on a
        // device.
        App.get().onConfigurationChanged(App.get().getResources().getConfiguration());
        ad.showBanner(0, act.toString());
        AdServerCalls.settle(0);
        // With size 0 the height follows the current orientation, so here it must be the landscape
        // height.
        assertEquals(90, last(act).getLayoutParams().height);
    }

    @Test
    public void closedOrRemovedBannerLeavesTheMapSoTheNextShowBuildsAnother() {
        Activity act = bannerReady();
        ad.showBanner(1, act.toString());
        AdServerCalls.settle(0);
        View first = last(act);
        // Closing hides the view and drops it from the manager's map, so the next show builds a
        // new view instead of reusing this one.
        first.findViewById(R.id.admanager_iv_close).performClick();
        AdServerCalls.settle(0);
        assertEquals(View.GONE, first.getVisibility());
        ad.showBanner(1, act.toString());
        AdServerCalls.settle(0);
        View second = last(act);
        assertTrue(second != first);
        BannerManager.getInstance().removeBanner(act.toString());
        ad.showBanner(1, act.toString());
        AdServerCalls.settle(0);
        assertEquals(View.GONE, second.getVisibility());
        BannerManager.getInstance().clearAllBanners();
        AdServerCalls.settle(0);
        assertEquals(View.GONE, last(act).getVisibility());
        // Hidden banners stay attached, so the three views built by the three shows remain as
        // content children.
        assertEquals(3, ((ViewGroup) act.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void bannerRefusalsAreReportedAndShowNothing() {
        Activity act = bannerReady();
        Account account = plugin("Account");
        account.login("{}");
        account.setPaid(true);
        ad.showBanner(1, act.toString());
        account.setPaid(false);
        cm.setActiveNetworkInfo(null);
        ad.showBanner(1, act.toString());
        cm.setActiveNetworkInfo(net);
        SpUtil.putString("thirdad_net_state", "1"); // Wi-Fi only, on a mobile network
        ad.showBanner(1, act.toString());
        SpUtil.remove("thirdad_net_state");
        SpUtil.putString("thirdad_banner_state", "0");
        ad.showBanner(1, act.toString());
        AdServerCalls.settle(0);
        // These are the refusal reasons in the order provoked: paid account, no network,
        // Wi-Fi-only on mobile, switch off.
        for (String reason : new String[]{"已付费", "无网络", "网络不匹配", "开关关闭"}) {
            assertTrue(reason, recorded("admanager_banner_show_fail", reason));
        }
        // last returns null when the content has no children, since getChildAt gives null for the
        // index -1.
        assertEquals(null, last(act));
    }

    @Test
    public void biapBannerListIsHeldUntilTheSdkConfigSwitchesTheBannerOn() {
        App.METADATA.putBoolean("IS_INTERNATIONAL", true);
        answer("sdk/config", SWITCHES);
        answer("biap/data", "[{'17':[" + item("8", "x17", "ban-net") + "]}]");
        StubAdServer.hold("sdk/config", true);
        ad.init();
        // settle(1) returns while the held sdk/config call is still out, and until then the biap
        // banner list is not handed to the plugin.
        AdServerCalls.settle(1);
        assertFalse(bannerPluginGot("x17"));
        StubAdServer.hold("sdk/config", false);
        AdServerCalls.settle(0);
        assertTrue(bannerPluginGot("x17"));
    }

    @Test
    public void localListsFollowTheAgeGroupWhenTheBiapRequestFailsOrThereIsNoNetwork() {
        App.METADATA.putBoolean("IS_INTERNATIONAL", true);
        AgeSetting age = plugin("AgeSetting");
        // With the biap answer unparsable, the local list for this age group is used.
        age.setAge(true, 1);
        answer("sdk/config", SWITCHES);
        StubAdServer.put("biap/data", "not json");
        ad.init();
        AdServerCalls.settle(0);
        assertEquals("rv-low", rewarded());
        assertTrue(recorded(INTER_RESULT, "-2"));
        age.setAge(false, 1);
        cm.setActiveNetworkInfo(null);
        ad.init();
        cm.setActiveNetworkInfo(net);
        // With no network, init falls back at once, without a server call, so no settle is needed
        // before the check.
        assertEquals("rv-high", rewarded());
        assertTrue(recorded(INTER_RESULT, "无网络"));
    }

    @Test
    public void biapStatusOtherThanOneOrAMissingTypeFallsBackForThatTypeOnly() {
        App.METADATA.putBoolean("IS_INTERNATIONAL", true);
        answer("sdk/config", SWITCHES);
        String lists = "[{'23':[" + item("8", "3", "rv-net") + "]}]";
        StubAdServer.put("biap/data", json("{'status':'0','data':" + lists + "}"));
        ad.init();
        AdServerCalls.settle(0);
        // A status other than 1 makes every type fall back to the local table.
        assertEquals("rv-high", rewarded());
        assertTrue(recorded(INTER_RESULT, "-1"));
        answer("biap/data", lists);
        ad.init();
        AdServerCalls.settle(0);
        // With status 1, type 23 comes from the server while the missing types fall back, and the
        // result is recorded as -3.
        assertEquals("rv-net", rewarded());
        assertTrue(recorded(INTER_RESULT, "-3"));
    }

    @Test
    public void localConfigReadsTheShippedTableOfTheAgeGroup() {
        AdLocalConfig local = new AdLocalConfig();
        assertEquals("int-low", local.getAdConfigs(true, "21").get(0).getAdUnitId());
        // Type 17 has two entries in the other age group's table, and an unknown type gives an
        // empty list rather than null.
        assertEquals(2, local.getAdConfigs(false, "17").size());
        assertTrue(local.getAdConfigs(false, "99").isEmpty());
    }

    @Test
    public void defaultAdsAndRecommendationsComeFromTheShippedAssets() {
        DefaultAdManager defaults = DefaultAdManager.getInstance();
        // refresh reloads from the shipped assets before reading. Type 1 has a default ad and type
        // 5 gives the empty string.
        defaults.refresh();
        assertTrue(defaults.getAdJson("1").contains("拼图乐园"));
        assertEquals("", defaults.getAdJson("5"));
        String recommend = defaults.getRecommendJson();
        assertTrue(recommend.contains("res/img/xx/g/recommend/puzzle.png") && recommend.contains("colors.png"));
        assertFalse(recommend.contains("numbers") || recommend.contains("admanager")); // no image; the app itself
    }

    private Activity bannerReady() {
        // The Activity exists before init, so the banner can attach to its content view.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        initWith(SWITCHES, "{'17':[" + item("1", "7", "ban") + "]}");
        return act;
    }

    private void initWith(String switches, String adConfig) {
        answer("sdk/config", switches);
        // The ad/config data is an array holding one object of type lists.
        answer("ad/config", "[" + adConfig + "]");
        ad.init();
        AdServerCalls.settle(0);
    }

    /** Idles the main looper until at most `running` ad server calls are still out. */

    private static String item(String type, String format, String unit) {
        return "{'advertiserType':'" + type + "','adFormat':'" + format + "','adAppId':'app','adUnitId':'" + unit + "'}";
    }

    private static String json(String text) {
        // Any apostrophe inside a value would also become a double quote, so values must not
        // contain one.
        return text.replace('\'', '"');
    }

    private static void answer(String path, String data) {
        // Every canned answer has status 1. Tests that need another status use StubAdServer.put
        // directly.
        StubAdServer.put(path, json("{'status':'1','data':" + data + "}"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T plugin(String name) {
        // The cast is unchecked, so a plugin of the wrong type fails with ClassCastException where
        // the caller uses it.
        return (T) PluginUtil.INSTANCE.getPlugin(name);
    }

    private static String rewarded() {
        // This reads the first item handed to the rewarded video plugin and fails if that list is
        // empty.
        return ((RewardedVideo) plugin("RewardedVideo")).list.get(0).getAdUnitId();
    }

    /** The banner plugin logs a format it refuses: an item with a made-up one shows it got the list. */
    private static boolean bannerPluginGot(String format) {
        return ((DebugSystem) plugin("DebugSystem")).calls.stream().anyMatch(c -> c.contains("错误:" + format));
    }

    private static boolean recorded(String id, String... values) {
        AiolosAnalytics.get();
        // The match is on the exact substring. For example, ("x", "1_1", "NoNet") looks for
        // "eid":"x","val":["1_1","NoNet"], so this relies on val directly following eid with no
        // spaces.
        String line = "\"eid\":\"" + id + "\",\"val\":[\"" + String.join("\",\"", values) + "\"]";
        return CacheFileUtils.readFile(Aiolos.getInstance().getEventFile()).contains(line);
    }

    private static View last(Activity act) {
        ViewGroup content = act.findViewById(android.R.id.content);
        // For an empty content this asks for index -1, which gives null.
        return content.getChildAt(content.getChildCount() - 1);
    }
}
