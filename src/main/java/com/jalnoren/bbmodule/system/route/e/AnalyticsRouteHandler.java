/*
 * Handles analytics route requests. handle runs the base RouteHandler handling, then maps each
 * action name to one private method. That method reads string parameters (default ""), checks that
 * the required ones are non-empty and forwards them to AiolosAnalytics, UmPao, UmengAnalytics or
 * SentryPao. A valid call ends with RouteStatus.success(). A missing required value ends with
 * invalidParams, and then nothing is forwarded. getAbTestType instead returns its lookup through
 * setJsonResult. Several Aiolos calls take one, two or three values and pick the overload by how
 * many leading values are present.
 */
package com.jalnoren.bbmodule.system.route.e;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteStatus;
import com.jalnoren.plugins.pao.SentryPao;
import com.jalnoren.plugins.pao.UmPao;
import com.jalnoren.umeng.UmengAnalytics;

/**
 * ---------------------------------------------------------------------
 * 描述：数据统计路由处理者
 */
public class AnalyticsRouteHandler extends RouteHandler {
    public AnalyticsRouteHandler(String action) {
        super(action);
    }

    @Override
    public void handle(RouteRequest routeRequest) {
        super.handle(routeRequest);
        // Several action names differ from their method names, for example umengEventValueWithJson
        // calls sendEventObject.
        switch (routeRequest.action) {
            case "aiolosRecordEvent":
                recordAiolosEvent();
                break;
            case "aiolosStartEvent":
                startAiolosEvent();
                break;
            case "aiolosEndEvent":
                endAiolosEvent();
                break;
            case "umengSendEvent":
                sendUmengEvent();
                break;
            case "umengSendEventWithMap":
                sendEventWithMap();
                break;
            case "umengBeginPage":
                beginPage();
                break;
            case "umengEndPage":
                endPage();
                break;
            case "umengOnEventBegin":
                onEventBegin();
                break;
            case "umengOnEventEnd":
                onEventEnd();
                break;
            case "umengEventValue":
                sendEventValue();
                break;
            case "umengEventValueWithMap":
                sendEventValueWithMap();
                break;
            case "umengEventValueWithAge":
                sendEventValueWithAge();
                break;
            case "umengEventValueWithJson":
                sendEventObject();
                break;
            case "viewActivating":
                viewActivating();
                break;
            case "aiolosSetTag":
                setAiolosTag();
                break;
            case "requestAbTest":
                requestAbTest();
                break;
            case "getAbTestType":
                getAbTestResult();
                break;
            case "caughtLuaError":
                reportLuaError();
                break;
            case "caughtu3dError":
                reportU3dError();
                break;
            case "cppCrashPath":
                reportCppCrashPath();
                break;
            case "uGameUse":
                sendGameUse();
                break;
            case "uGameBuy":
                sendGameBuy();
                break;
            case "uGameBonus":
                sendGameBonus();
                break;
            case "uGameLevel":
                sendGameLevel();
                break;
            case "uGamePay":
                sendGamePay();
                break;

            // An unrecognized action leaves status and result untouched here.
            default:
                break;
        }
    }


    //----------------------------- Aiolos -----------------------------//


    /**
     * Aiolos 自定义事件
     */
    private void recordAiolosEvent() {
        // Uses the longest run of non-empty leading values. var1="a", var2="b", var3="" calls
        // recordEvent(a, b). var1="a", var2="", var3="c" calls recordEvent(a) and drops var3. An
        // empty var1 is invalid whatever the other two hold.
        String var1 = getStringParam("var1", "");
        String var2 = getStringParam("var2", "");
        String var3 = getStringParam("var3", "");
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalytics.get().recordEvent(var1, var2, var3);
            setStatus(RouteStatus.success());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().recordEvent(var1, var2);
            setStatus(RouteStatus.success());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().recordEvent(var1);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * Aiolos 自定义统计事件开始
     */
    private void startAiolosEvent() {
        // Same fallback as recordAiolosEvent, forwarded to startEvent.
        String var1 = getStringParam("var1", "");
        String var2 = getStringParam("var2", "");
        String var3 = getStringParam("var3", "");
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalytics.get().startEvent(var1, var2, var3);
            setStatus(RouteStatus.success());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().startEvent(var1, var2);
            setStatus(RouteStatus.success());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().startEvent(var1);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * Aiolos 自定义统计事件结束
     */
    private void endAiolosEvent() {
        // Only var1 is read, and it must be non-empty.
        String var1 = getStringParam("var1", "");
        if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().endEvent(var1);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 记录lua错误信息
     */
    private void reportLuaError() {
        // A non-empty error is reported three times: to AiolosAnalytics.caughtLuaError, as a
        // recordEvent with a fixed event id and the label "lua", and to SentryPao.
        String errorInfo = getStringParam("error", "");
        if (!TextUtils.isEmpty(errorInfo)) {
            AiolosAnalytics.get().caughtLuaError(errorInfo);
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
            SentryPao.Companion.caughtLuaError(errorInfo);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 记录unity3d错误信息
     */
    private void reportU3dError() {
        // Same three reports as reportLuaError, with the same fixed event id and the label "u3d",
        // so the two sources stay distinct within that event.
        String errorInfo = getStringParam("error", "");
        if (!TextUtils.isEmpty(errorInfo)) {
            AiolosAnalytics.get().caughtU3dError(errorInfo);
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");
            SentryPao.Companion.caughtU3dError(errorInfo);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 记录c++层崩溃路径
     */
    private void reportCppCrashPath() {
        // spriteName is optional. With both values present the two-argument cppCrashPath is used,
        // and with screenName alone the one-argument form. An empty screenName is invalid even
        // when spriteName is set.
        String screenName = getStringParam("screenName", "");
        String spriteName = getStringParam("spriteName", "");
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().cppCrashPath(screenName, spriteName);
            setStatus(RouteStatus.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().cppCrashPath(screenName);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }


    //----------------------------- UMeng -----------------------------//


    /**
     * 友盟自定义事件
     */
    private void sendUmengEvent() {
        // desc is optional; whether it is present decides between the one- and two-argument
        // sendEvent.
        String eventName = getStringParam("eventName", "");
        String desc = getStringParam("desc", "");
        if (!TextUtils.isEmpty(eventName)) {
            if (TextUtils.isEmpty(desc)) {
                UmPao.sendEvent(eventName);
            } else {
                UmPao.sendEvent(eventName, desc);
            }
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 友盟开始页面统计
     */
    private void beginPage() {
        String pageName = getStringParam("pageName", "");
        // pageName is the only parameter and is required; endPage reads the same parameter name.
        if (!TextUtils.isEmpty(pageName)) {
            UmPao.beginPage(pageName);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 友盟结束页面统计
     */
    private void endPage() {
        String pageName = getStringParam("pageName", "");
        if (!TextUtils.isEmpty(pageName)) {
            UmPao.endPage(pageName);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 友盟自定义统计事件时长统计 Event ID时长
     */
    private void onEventBegin() {
        String eventName = getStringParam("eventName", "");
        // All three values are required.
        String key = getStringParam("key", "");
        String value = getStringParam("value", "");
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            UmPao.onEventBegin(eventName, key, value);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 友盟自定义统计事件时长统计 配合onEventBegin() 使用
     */
    private void onEventEnd() {
        // Needs the same three values as onEventBegin; this call also passes the application
        // object from App.get().
        String eventName = getStringParam("eventName", "");
        String key = getStringParam("key", "");
        String value = getStringParam("value", "");
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            UmPao.onEventEnd(App.get(), eventName, key, value);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 友盟带数字的自定义统计
     */
    private void sendEventValue() {
        // du is read only after id passes the check, and a missing du is sent as 0.
        String eventId = getStringParam("id", "");
        if (!TextUtils.isEmpty(eventId)) {
            int du = getIntParam("du", 0);
            UmengAnalytics.get().sendEventValue(eventId, du);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 友盟带数字的自定义统计事件 配合map使用
     */
    private void sendEventValueWithMap() {
        // The key and value parameters are forwarded as the second and third arguments, and du
        // defaults to 0 as in sendEventValue.
        String eventId = getStringParam("id", "");
        String eventJson = getStringParam("key", "");
        String eventAge = getStringParam("value", "");
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventJson) && !TextUtils.isEmpty(eventAge)) {
            int du = getIntParam("du", 0);
            UmengAnalytics.get().sendEventValueWithMap(eventId, eventJson, eventAge, du);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 友盟自定义事件， 配合map使用
     */
    private void sendEventWithMap() {
        // Takes its event id from eventName, not from id as the UmengAnalytics methods do, and
        // sends no du value.
        String eventId = getStringParam("eventName", "");
        String eventJson = getStringParam("key", "");
        String eventAge = getStringParam("value", "");
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventJson) && !TextUtils.isEmpty(eventAge)) {
            UmPao.sendEventWithMap(eventId, eventJson, eventAge);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 友盟带数字和年龄值的自定义统计
     */
    private void sendEventValueWithAge() {
        // Only id and value are required; value is forwarded as the age argument and du defaults
        // to 0.
        String eventId = getStringParam("id", "");
        String eventAge = getStringParam("value", "");
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventAge)) {
            int du = getIntParam("du", 0);
            UmengAnalytics.get().sendEventValueWithAge(eventId, eventAge, du);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * Aiolos 页面激活统计
     */
    private void viewActivating() {
        // Same screenName and spriteName fallback as reportCppCrashPath, forwarded to
        // viewActivating.
        String screenName = getStringParam("screenName", "");
        String spriteName = getStringParam("spriteName", "");
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().viewActivating(screenName, spriteName);
            setStatus(RouteStatus.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().viewActivating(screenName);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 友盟Json方式上传
     */
    private void sendEventObject() {
        // The json parameter is forwarded as a string; the only check made here is that it is
        // non-empty.
        String eventId = getStringParam("id", "");
        String eventJson = getStringParam("json", "");
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventJson)) {
            UmengAnalytics.get().onEventObject(eventId, eventJson);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    //----------------------------- 其他 -----------------------------//


    /**
     * 设置标签
     */
    private void setAiolosTag() {
        String key = getStringParam("key", "");
        String value = getStringParam("value", "");
        // Both key and value must be non-empty, so a tag can't be set to an empty value through
        // this route.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalytics.get().setTag(key, value);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 请求AB测试接口
     */
    private void requestAbTest() {
        String testKey = getStringParam("testKey", "");
        String testVar = getStringParam("testVar", "");
        // testKey and testVar must both be non-empty; success is reported right after the request
        // call.
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            AiolosAnalytics.get().requestABTest(testKey, testVar);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 获取ab参数接口
     */
    private void getAbTestResult() {
        String testKey = getStringParam("testKey", "");
        String testVar = getStringParam("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            // On valid input the lookup string goes to setJsonResult and no status is set; invalid
            // input gets invalidParams and no result.
            String result = AiolosAnalytics.get().getABTestResult(testKey, testVar);
            setJsonResult(result);
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }


    //----------------------------- UMeng --- update -----------------------------//

    /**
     * 用户使用道具统计
     */
    private void sendGameUse() {
        // The payload comes from getGameData, not from a named parameter. All five uGame methods
        // share this non-empty check and differ only in which UmPao method they call.
        String eventJson = getGameData();
        if (!TextUtils.isEmpty(eventJson)) {
            UmPao.uGameUse(eventJson);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 购买道具统计
     */
    private void sendGameBuy() {
        String eventJson = getGameData();
        if (!TextUtils.isEmpty(eventJson)) {
            UmPao.uGameBuy(eventJson);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 获赠游戏币统计
     */
    private void sendGameBonus() {
        String eventJson = getGameData();
        if (!TextUtils.isEmpty(eventJson)) {
            UmPao.uGameBonus(eventJson);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 过关统计
     */
    private void sendGameLevel() {
        String eventJson = getGameData();
        if (!TextUtils.isEmpty(eventJson)) {
            UmPao.uGameLevel(eventJson);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }

    /**
     * 支付统计
     */
    private void sendGamePay() {
        // Same check and statuses as the other game methods, with the payload forwarded to
        // uGamePay.
        String eventJson = getGameData();
        if (!TextUtils.isEmpty(eventJson)) {
            UmPao.uGamePay(eventJson);
            setStatus(RouteStatus.success());
        } else {
            setStatus(RouteStatus.invalidParams());
        }
    }
}
