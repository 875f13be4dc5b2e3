/*
 * Fetches the third-party SDK configuration and copies a fixed set of switch values from its data
 * object into SpUtil, where AdSwitches and other readers find them. Every request rewrites every
 * key in SWITCH_KEYS: keys that are present are stored as strings, and absent ones are removed.
 * The callback only learns success or failure and receives no values.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.api.AdConfigApi;
import com.jalnoren.plugin.admanager.callback.SdkConfigCallback;
import com.jalnoren.plugin.admanager.helper.AdSwitches;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 请求第三方 SDK 配置，并保存其中的开关（AdSwitches、PayUtil、开屏与网络开关读取）。
 */
public class SdkConfigRequester {

    /** 保存的开关；服务端未下发的开关被移除，恢复默认值 */
    private static final String[] SWITCH_KEYS = {
            "thirdad_startup_state", "thirdad_net_state", "pay_state",
            AdSwitches.BANNER_STATE, AdSwitches.BANNER_CLOSE_STATE,
            AdSwitches.AD_TYPE_STATE_PREFIX + "1", AdSwitches.AD_TYPE_STATE_PREFIX + "2",
            AdSwitches.AD_TYPE_STATE_PREFIX + "3", AdSwitches.AD_TYPE_STATE_PREFIX + "4",
            AdSwitches.AD_TYPE_STATE_PREFIX + "16", AdSwitches.AD_TYPE_STATE_PREFIX + "17",
            AdSwitches.AD_TYPE_STATE_PREFIX + "19", AdSwitches.AD_TYPE_STATE_PREFIX + "22",
            AdSwitches.AD_TYPE_STATE_PREFIX + "24"};

    private SdkConfigRequester() {
    }

    public static SdkConfigRequester getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void request(SdkConfigCallback callback) {
        AdConfigApi.getInstance().getSdkConfig(UrlUtil.getSdkConfig(), App.get().packName,
                "" + App.get().versionCode, "2").enqueue(new BBCallback<JsonObject>() {
            @Override
            protected void onSuccess(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                JsonElement status = body.get("status");
                // A status other than 1, or a missing data object, ends in onFail with nothing
                // written, so the switches keep their last saved values.
                if (status == null || !"1".equals(status.getAsString()) || !body.has("data")) {
                    callback.onFail("status:" + status);
                    return;
                }
                JsonObject data = body.getAsJsonObject("data");
                // Example: data holding only thirdad_banner_state set to 1 turns the Banner on and
                // removes every other key, which AdSwitches then reads as off. A switch not listed
                // in SWITCH_KEYS is never saved.
                for (String key : SWITCH_KEYS) {
                    if (data.has(key)) {
                        SpUtil.putString(key, data.get(key).getAsString());
                    } else {
                        SpUtil.remove(key);
                    }
                }
                // Called only after all keys are written, so readers invoked from onSuccess
                // already see the new values.
                callback.onSuccess();
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.onFail(errorMsg);
            }
        });
    }

    private static final class SingletonHolder {
        private static final SdkConfigRequester INSTANCE = new SdkConfigRequester();
    }
}
