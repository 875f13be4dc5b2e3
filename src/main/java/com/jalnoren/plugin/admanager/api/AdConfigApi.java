/*
 * Retrofit interface for the ad server's four GET endpoints. Each endpoint takes its address
 * through @Url, which Retrofit resolves against the base address from UrlUtil.getBaseUrl.
 * getInstance returns one client built lazily in the nested Holder on top of a single shared
 * OkHttpClient. Responses are converted with Gson, and enqueue callbacks are delivered through
 * UIUtil.postTaskSafely rather than on the network thread.
 */
package com.jalnoren.plugin.admanager.api;

import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 广告服务端接口，地址来自 meta-data AD_SERVER_URL；回调在主线程执行。
 */
public interface AdConfigApi {

    /**
     * Holder is initialized by the JVM on the first call, so the Retrofit instance is built lazily
     * and only once.
     */
    static AdConfigApi getInstance() {
        return Holder.INSTANCE;
    }

    /** 国际版 BIAP 广告配置 */
    @GET
    Call<AdConfigBean> getBiapData(@Url String url, @Query("packName") String packName,
                                   @Query("country") String country, @Query("versionCode") String versionCode,
                                   @Query("platform") String platform, @Query("ageTime") long ageTime);

    /** 第三方 SDK 配置（广告开关） */
    @GET
    Call<JsonObject> getSdkConfig(@Url String url, @Query("packName") String packName,
                                  @Query("versionCode") String versionCode, @Query("platform") String platform);

    /** 国内版广告配置，data[0] 为 广告类型 → 配置列表 */
    @GET
    Call<AdConfigBean> getAdConfig(@Url String url, @Query("packName") String packName,
                                   @Query("versionCode") String versionCode, @Query("platform") String platform);

    /** 指定类型的广告数据；country 与 ageTime 为 null 时不发送 */
    @GET
    Call<JsonObject> getAdData(@Url String url, @Query("packName") String packName, @Query("type") String type,
                               @Query("country") String country, @Query("ageTime") Long ageTime);

    final class Holder {
        /** 共用的 HTTP 客户端，其 dispatcher 可查询进行中的请求 */
        public static final OkHttpClient CLIENT = new OkHttpClient();
        /**
         * Built once for every endpoint, so changing the converter or callback executor here
         * changes how every BBCallback in the ad manager receives its results.
         */
        static final AdConfigApi INSTANCE = new Retrofit.Builder()
                .baseUrl(UrlUtil.getBaseUrl())
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(UIUtil::postTaskSafely)
                .build()
                .create(AdConfigApi.class);

        private Holder() {
        }
    }
}
