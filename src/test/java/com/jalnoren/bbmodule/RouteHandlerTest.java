/*
 * Robolectric tests that run the account and analytics route handlers the way a game would. Each
 * call builds a RouteRequest from key/value pairs, runs it through a fresh handler and parses the
 * response string. Effects are checked through stub plugins that record their calls, the Umeng
 * event list kept by MobclickAgent, the Aiolos event file and a stub ad server. The tests expect
 * code 0 on success and 1 or 2 (depending on the action) when a required param is missing. An
 * unknown action leaves the response null.
 */
package com.jalnoren.bbmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.aiolos.AiolosEvents;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.e.AccountRouteHandler;
import com.jalnoren.bbmodule.system.route.e.AnalyticsRouteHandler;
import com.jalnoren.bbmodule.system.route.e.RouteHandler;
import com.jalnoren.stub.Account;
import com.jalnoren.stub.ParentCenter;
import com.jalnoren.stub.RecordingPlugin;
import com.jalnoren.stub.StubAdServer;
import com.jalnoren.utils.PluginUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteHandlerTest {

    @Before
    public void emptyEventFile() {
        AiolosEvents.clear();
    }

    /** Runs one action as a game would, params as key/value pairs; answers the response or null. */
    private static JSONObject run(RouteHandler handler, String action, String... kv) throws Exception {
        JSONObject params = new JSONObject();
        // Pairs are read two at a time, so callers must pass an even number of strings. An odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        handler.handle(new RouteRequest(action, params));
        // getResponse is read right after handle returns, so these actions must answer
        // synchronously. A null response, as for an unknown action, is passed on as null instead
        // of being parsed.
        return handler.getResponse() == null ? null : new JSONObject(handler.getResponse());
    }

    private static JSONObject account(String action, String... kv) throws Exception {
        return run(new AccountRouteHandler(action), action, kv);
    }

    private static JSONObject analytics(String action, String... kv) throws Exception {
        return run(new AnalyticsRouteHandler(action), action, kv);
    }

    private static List<String> calls(String plugin) {
        // The cast assumes the plugin under this name is a recording stub. Its calls list holds
        // each call as the method name followed by its arguments, separated by spaces.
        return ((RecordingPlugin) PluginUtil.INSTANCE.getPlugin(plugin)).calls;
    }

    private static String lastUm() {
        // This throws on an empty list, so it is only called after an action that sends to Umeng.
        List<String> events = MobclickAgent.events();
        return events.get(events.size() - 1);
    }

    private static String lastEvent() {
        List<JSONObject> records = AiolosEvents.all();
        return records.get(records.size() - 1).toString();
    }

    @Test
    public void accountActionsReachThePlugins() throws Exception {
        // The account starts logged out. Logging in and setting paid on the stub plugin are what
        // flip isMembers and fill getUserInfo.
        assertEquals(false, account("isLogin").get("data"));
        Account acc = (Account) PluginUtil.INSTANCE.getPlugin("Account");
        acc.login("{\"name\":\"kid\"}");
        acc.setPaid(true);
        assertEquals(true, account("isMembers").get("data"));
        assertEquals("kid", account("getUserInfo").getJSONObject("data").getString("name"));
        // With isVertical true the privacy answer ends in _v, and the user agreement asked without
        // it ends in _h.
        assertEquals("privacy_v", account("showPrivacyAgreement", "isVertical", "true").get("data"));
        assertEquals("user_h", account("showUserAgreement").get("data"));
        account("showPay", "payPlansId", "p1", "payPlansPrice", "9.9", "paySuccessTip", "thanks");
        assertEquals("[toPay p1 9.9 thanks]", calls("Pay").toString());
        account("showLogout", "text1", "Bye", "text2", "Sure?");
        assertEquals("[showLogoutDialog Bye Sure?]", calls("AccountLogout").toString());
        assertEquals(0, account("thirdPay", "productId", "sku1", "dis", "d").getInt("code"));
        // checkIsPaid asks ParentCenter on every call, so it turns true as soon as the stub marks
        // sku1 bought. The expected list shows all six ParentCenter calls in order, with showLogin
        // reaching it as payToLogin with an empty argument.
        assertEquals(false, account("checkIsPaid", "productId", "sku1").get("data"));
        ((ParentCenter) PluginUtil.INSTANCE.getPlugin("ParentCenter")).setBought("sku1");
        assertEquals(true, account("checkIsPaid", "productId", "sku1").get("data"));
        account("showLogin");
        account("getSkuDetails");
        account("restorePurchase");
        assertEquals("[thirdPay sku1 d, checkIsPaid sku1, checkIsPaid sku1, payToLogin , getSkuDetails, restorePurchase]",
                calls("ParentCenter").toString());
        assertEquals(0, account("loginOut").getInt("code"));
        assertEquals(false, account("isLogin").get("data"));
    }

    @Test
    public void analyticsActionsRecordThroughAiolosUmengAndSentry() throws Exception {
        // var1 becomes the event id, and var2 and var3 become its values in order.
        assertEquals(0, analytics("aiolosRecordEvent", "var1", "id", "var2", "a", "var3", "b").getInt("code"));
        assertTrue(lastEvent().contains("\"eid\":\"id\",\"val\":[\"a\",\"b\"]"));
        analytics("caughtLuaError", "error", "nil value");
        // A Lua error is recorded under a fixed event id with the value lua, and its message is
        // passed on to the Sentry plugin.
        assertTrue(lastEvent().contains("\"eid\":\"e52c02c2-72f4-46dc-b697-1fa72cbd3445\",\"val\":[\"lua\"]"));
        assertEquals("[caughtLuaError nil value]", calls("Sentry").toString());
        analytics("umengSendEvent", "eventName", "ev", "desc", "d");
        assertEquals("onEvent ev d", lastUm());
        analytics("umengEventValueWithJson", "id", "obj", "json", "{\"n\":2}");
        // The json param reaches Umeng as a map, which prints as {n=2}.
        assertEquals("onEventObject obj {n=2}", lastUm());
        analytics("umengOnEventBegin", "eventName", "lvl", "key", "k", "value", "v");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        analytics("umengOnEventEnd", "eventName", "lvl", "key", "k", "value", "v");
        // The begin/end pair with 4 seconds between them gives an onEventValue with the key/value
        // map and a duration of 4.
        assertEquals("onEventValue lvl {k=v} 4", lastUm());
        analytics("uGameBuy", "item", "sword", "number", "2");
        // uGameBuy sends all its params as one object event named after the action.
        assertEquals("onEventObject uGameBuy {item=sword, number=2}", lastUm());
        analytics("aiolosSetTag", "key", "uco", "value", "u7");
        // aiolosSetTag with uco writes an account record to the event file.
        assertTrue(lastEvent().contains("\"uco\":\"u7\""));
    }

    @Test
    public void abTestAnswerIsKeptAndReadBack() throws Exception {
        // requestAbTest fetches from the stub server in the background. The loop polls
        // getAbTestType every 100 ms, up to 50 times (about 5 seconds), until data becomes a JSON
        // object. The test then checks the answer and the query string the server got.
        StubAdServer.start();
        analytics("requestAbTest", "testKey", "home_style", "testVar", "color");
        JSONObject answer = null;
        for (int i = 0; i < 50 && (answer == null || !(answer.get("data") instanceof JSONObject)); i++) {
            Thread.sleep(100);
            answer = analytics("getAbTestType", "testKey", "home_style", "testVar", "color");
        }
        assertEquals("B", answer.getJSONObject("data").getString("type"));
        assertTrue(StubAdServer.requests().contains("aiolos/abtest?testKey=home_style&testVar=color"));
    }

    @Test
    public void fallbacksAndDefaults() throws Exception {
        analytics("aiolosRecordEvent", "var1", "id", "var3", "c"); // var3 without var2 is dropped
        assertTrue(lastEvent().contains("\"val\":[]"));
        analytics("aiolosStartEvent", "var1", "t", "var2", "a");
        analytics("aiolosEndEvent", "var1", "t");
        // End follows start with no clock advance, so du is 0.
        assertTrue(lastEvent().contains("\"eid\":\"t\",\"val\":[\"a\"],\"du\":0"));
        analytics("cppCrashPath", "screenName", "home");
        // cppCrashPath records its screen name under ety cpp.
        assertTrue(lastEvent().contains("\"ety\":\"cpp\",\"val\":[\"home\"]"));
        analytics("viewActivating", "screenName", "home", "spriteName", "btn");
        assertTrue(lastEvent().contains("\"ety\":\"view\",\"val\":[\"home\",\"btn\"]"));
        analytics("umengSendEvent", "eventName", "ev");
        // desc is optional: the Umeng event carries only the name.
        assertEquals("onEvent ev", lastUm());
        analytics("umengEventValue", "id", "v");
        // With no key, value or du, the map is empty and the duration is 0.
        assertEquals("onEventValue v {} 0", lastUm());
        analytics("umengEventValueWithAge", "id", "v", "value", "3", "du", "5");
        // The value goes into the map under the key age, and du becomes the duration.
        assertEquals("onEventValue v {age=3} 5", lastUm());
    }

    @Test
    public void missingParamsAndUnknownActions() throws Exception {
        // Each case lacks a param its action requires. Every one must answer code 1 and reach no
        // sink: the Umeng count is unchanged, and there are no Aiolos records and no Sentry calls.
        String[][] cases = {
                {"aiolosRecordEvent", "var2", "a"}, {"aiolosStartEvent", "var3", "a"}, {"aiolosEndEvent"},
                {"umengSendEvent", "desc", "d"}, {"umengSendEventWithMap", "eventName", "e", "key", "k"},
                {"umengBeginPage"}, {"umengEndPage"}, {"umengOnEventBegin", "eventName", "e", "value", "v"},
                {"umengOnEventEnd", "key", "k", "value", "v"}, {"umengEventValue", "du", "3"},
                {"umengEventValueWithMap", "id", "i", "key", "{}"}, {"umengEventValueWithAge", "id", "i"},
                {"umengEventValueWithJson", "id", "i"}, {"viewActivating", "spriteName", "s"},
                {"aiolosSetTag", "key", "sex"}, {"requestAbTest", "testKey", "k"}, {"getAbTestType", "testVar", "v"},
                {"caughtLuaError"}, {"caughtu3dError"}, {"cppCrashPath", "spriteName", "s"},
                {"uGameUse"}, {"uGameBuy"}, {"uGameBonus"}, {"uGameLevel"}, {"uGamePay"}};
        int umEvents = MobclickAgent.events().size();
        for (String[] c : cases) {
            String[] kv = java.util.Arrays.copyOfRange(c, 1, c.length);
            // The action name doubles as the assertion message, so a failure names the case.
            assertEquals(c[0], 1, analytics(c[0], kv).getInt("code"));
        }
        assertEquals(umEvents, MobclickAgent.events().size());
        assertEquals(0, AiolosEvents.all().size());
        assertEquals(0, calls("Sentry").size());

        // showPay without paySuccessTip answers 1, and thirdPay and checkIsPaid without productId
        // answer 2. Neither the Pay plugin nor ParentCenter is called.
        assertEquals(1, account("showPay", "payPlansId", "p", "payPlansPrice", "1").getInt("code"));
        assertEquals(2, account("thirdPay", "dis", "d").getInt("code"));
        assertEquals(2, account("checkIsPaid").getInt("code"));
        assertEquals(0, calls("Pay").size());
        assertEquals(0, calls("ParentCenter").size());
        assertNull(analytics("noSuchAction", "var1", "x"));
        assertNull(account("noSuchAction"));
    }
}
