/*
 * Loads a bundled ad configuration JSON once, when the object is constructed. It then serves
 * per-type ad lists, split into a low-age group and a high-age group. The constructor reads the
 * asset and takes the first element of its top-level array. It parses the two group entries with
 * Gson into maps from ad type to list, and getAdConfigs reads those maps.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地广告配置解析。
 * <p>
 * 从 assets 目录读取 BIAP 广告配置 JSON 文件，
 * 根据用户年龄段返回对应的广告配置列表。
 * 网络配置为空时作为备用配置。
 */
public class AdLocalConfig {

    /** 本地配置文件名 */
    private static final String ADDATA_FILE_NAME = "biap_addata.json";
    /** 低年龄段 JSON key */
    private static final String LOW_AGE_KEY = "low_age";
    /** 高年龄段 JSON key */
    private static final String HIGH_AGE_KEY = "high_age";

    /** 低年龄广告配置：key = 广告类型, value = 广告配置列表 */
    private Map<String, List<AdConfigItemBean>> lowAgeConfig;
    /** 高年龄广告配置：key = 广告类型, value = 广告配置列表 */
    private Map<String, List<AdConfigItemBean>> highAgeConfig;

    public AdLocalConfig() {
        // Parsing runs synchronously here, so each new instance rereads and reparses the asset.
        loadConfigFromAssets();
    }

    /** 从 assets 目录读取并解析广告配置文件 */
    private void loadConfigFromAssets() {
        try {
            String jsonString = IOUtil.getJsonFromAssets(ADDATA_FILE_NAME);
            // An empty or null read leaves both maps null, so every later lookup returns an empty
            // list.
            if (TextUtils.isEmpty(jsonString)) return;

            JSONObject scheme = new JSONArray(jsonString).getJSONObject(0);
            // Both keys are read before either group is parsed, so a missing key throws
            // JSONException here and leaves both maps null.
            String lowAgeString = scheme.getString(LOW_AGE_KEY);
            String highAgeString = scheme.getString(HIGH_AGE_KEY);

            Gson gson = new Gson();
            if (!TextUtils.isEmpty(lowAgeString)) {
                lowAgeConfig = gson.fromJson(
                        lowAgeString, new TypeToken<Map<String, List<AdConfigItemBean>>>() {
                        }.getType());
            }
            if (!TextUtils.isEmpty(highAgeString)) {
                highAgeConfig = gson.fromJson(
                        highAgeString, new TypeToken<Map<String, List<AdConfigItemBean>>>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定年龄段和广告类型的配置列表。
     *
     * @param isLowAge 是否为低年龄用户组
     * @param adType   广告类型
     * @return 对应的广告配置列表，无数据时返回空列表
     */
    public List<AdConfigItemBean> getAdConfigs(boolean isLowAge, String adType) {
        List<AdConfigItemBean> result;
        // Example: getAdConfigs(true, "21") reads lowAgeConfig.get("21"). If that map is null or
        // has no "21" entry, a new empty ArrayList is returned. A found list is returned as
        // stored.
        if (isLowAge) {
            result = lowAgeConfig != null ? lowAgeConfig.get(adType) : null;
        } else {
            result = highAgeConfig != null ? highAgeConfig.get(adType) : null;
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

}
