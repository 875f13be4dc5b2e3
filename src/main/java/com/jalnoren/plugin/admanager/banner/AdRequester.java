/*
 * Requests the ad data of one type and hands the returned data, as JSON text, to BBAdSystemPao
 * under that type. The domestic and international entry points differ only in the extra query
 * values they send. Nothing is returned to the caller: success stores the data, and failure is
 * only logged.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.api.AdConfigApi;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 按类型请求广告数据，交给 BBAdSystem 保存。
 */
public class AdRequester {

    private AdRequester() {
    }

    public static AdRequester getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void requestDomestic(String type) {
        // Both extras are null, and Retrofit omits null query values, so only packName and type
        // are sent.
        request(type, null, null);
    }

    /** 国际版附带国家与年龄设置时间 */
    public void requestInternational(String type) {
        // Example: a default locale of en_US sends country US.
        request(type, Locale.getDefault().getCountry(), AgeSettingPao.getAgeTime());
    }

    private void request(String type, String country, Long ageTime) {
        AdConfigApi.getInstance().getAdData(UrlUtil.getAdData(), App.get().packName, type, country, ageTime)
                .enqueue(new BBCallback<JsonObject>() {
                    @Override
                    protected void onSuccess(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        JsonElement status = body.get("status");
                        JsonElement data = body.get("data");
                        // The status must be present and equal to 1, and data must exist.
                        // Otherwise setADData is not called, so any data saved earlier for this
                        // type is left in place.
                        if (status == null || !"1".equals(status.getAsString()) || data == null) {
                            LogUtil.ad("ad data " + type + " status:" + status, 2);
                            return;
                        }
                        BBAdSystemPao.setADData(type, data.toString());
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        LogUtil.ad("ad data " + type + " fail:" + errorMsg, 2);
                    }
                });
    }

    private static final class SingletonHolder {
        private static final AdRequester INSTANCE = new AdRequester();
    }
}
