/*
 * Fetches the domestic ad configuration, reads only the first map of its data array, and hands
 * each typed list to an AdConfigCallback. The Banner list (type 17) is also saved as JSON.
 * getDefaultBannerConfig later uses that saved list to pick a Banner without a request.
 * getDefaultStartupConfig instead rebuilds a startup config from separately saved SU_* keys.
 */
package com.jalnoren.plugin.admanager.banner;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.api.AdConfigApi;
import com.jalnoren.plugin.admanager.callback.AdConfigCallback;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 国内版广告配置：请求服务端配置并把各类型列表交给回调，保存 Banner 列表供下次启动使用。
 */
public class AdConfigRepository {

    /** 开屏广告 */
    public static final String TYPE_STARTUP = "1";
    /** Banner 广告，同时交给 Banner 插件 */
    public static final String TYPE_BANNER = "17";
    /** 插屏广告 */
    public static final String TYPE_INTERSTITIAL = "21";
    /** 激励视频广告 */
    public static final String TYPE_REWARDED_VIDEO = "23";
    /** BannerB2 的 Banner 列表 */
    public static final String TYPE_BANNER_B2 = "17_b2";
    /** BannerB2 的 Logo 列表 */
    public static final String TYPE_BANNER_B2_LOGO = "17_b2_logo";

    /** 上次请求到的 Banner 列表（JSON） */
    private static final String BANNER_CONFIG_KEY = "AD_BANNER_LIST";

    private AdConfigRepository() {
    }

    public static AdConfigRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 上次保存的 Banner 列表中第一个广告商插件接受的配置；没有时为应用自有 Banner（"99"）。
     * 国际版不请求国内配置，展示 Banner 时用的就是它。
     */
    public static AdConfigItemBean getDefaultBannerConfig() {
        String json = SpUtil.getString(BANNER_CONFIG_KEY, "");
        AdConfigItemBean config = null;
        if (!TextUtils.isEmpty(json)) {
            // The saved JSON is parsed again on every call, and a null result from
            // BannerManager.findBannerAd falls through to the fallback below.
            List<AdConfigItemBean> list = new Gson().fromJson(json, new TypeToken<List<AdConfigItemBean>>() {
            }.getType());
            config = BannerManager.getInstance().findBannerAd(list);
        }
        // Example: when nothing is saved or no entry is usable, the result is a config with
        // advertiser type 99, which PluginNames maps to the app's own Banner plugin.
        return config != null ? config : new AdConfigItemBean("99", "7");
    }

    /**
     * 由持久化的 SU_* 字段组成的开屏配置，未保存时为 null。
     */
    public static AdConfigItemBean getDefaultStartupConfig() {
        String advertiserType = SpUtil.getString("SU_AT", "");
        // Only the advertiser type decides whether a config exists; the other four values are
        // passed on even when they were never saved.
        if (TextUtils.isEmpty(advertiserType)) {
            return null;
        }
        return new AdConfigItemBean(advertiserType, SpUtil.getString("SU_AF", ""),
                SpUtil.getString("SU_AI", ""), SpUtil.getString("SU_UI", ""),
                SpUtil.getString("SU_LT", ""));
    }

    public void request(AdConfigCallback callback) {
        // Platform is sent as 2 and the version code as text; the response is delivered through
        // the callback executor set in AdConfigApi.
        AdConfigApi.getInstance().getAdConfig(UrlUtil.getAdConfig(), App.get().packName,
                "" + App.get().versionCode, "2").enqueue(new BBCallback<AdConfigBean>() {
            @Override
            protected void onSuccess(Call<AdConfigBean> call, Response<AdConfigBean> response) {
                AdConfigBean body = response.body();
                // A status other than 1, or a missing or empty data array, ends in onFail; for
                // example, status 0 gives the message status:0.
                if (!"1".equals(body.getStatus()) || body.getData() == null || body.getData().isEmpty()) {
                    callback.onFail("status:" + body.getStatus());
                    return;
                }
                Map<String, List<AdConfigItemBean>> lists = body.getData().get(0);
                List<AdConfigItemBean> bannerList = lists.get(TYPE_BANNER);
                // The list is saved before any callback runs, so code inside the callbacks already
                // reads this reply's list. A missing list removes the key, so
                // getDefaultBannerConfig falls back to the app's own Banner.
                if (bannerList == null) {
                    SpUtil.remove(BANNER_CONFIG_KEY);
                } else {
                    SpUtil.putString(BANNER_CONFIG_KEY, new Gson().toJson(bannerList));
                }
                // The same Banner list reaches both onBannerList and onListForUpdater, and types
                // missing from the map arrive as null.
                callback.onBannerList(bannerList);
                callback.onBannerB2Lists(lists.get(TYPE_BANNER_B2), lists.get(TYPE_BANNER_B2_LOGO));
                callback.onListForHandler(lists.get(TYPE_INTERSTITIAL));
                callback.onListForNotifier(lists.get(TYPE_REWARDED_VIDEO));
                callback.onListForUpdater(bannerList);
                callback.onStartupList(lists.get(TYPE_STARTUP));
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.onFail(errorMsg);
            }
        });
    }

    private static final class SingletonHolder {
        private static final AdConfigRepository INSTANCE = new AdConfigRepository();
    }
}
