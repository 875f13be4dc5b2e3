/*
 * Loads a locale-specific JSON asset of fallback self-promotion ad data into a lazily created
 * singleton and returns parts of it as JSON strings. refresh() must run first, because every
 * getter returns an empty string until load() has parsed a non-empty asset. getAdJson picks a list
 * by type code, while getRecommendJson returns a filtered and cached recommend list.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：default ad info
 */
public class DefaultAdManager {
    private String json;
    private DefaultSelfAdBean selfAd;
    /**
     * The filtered list is built on the first getRecommendJson call that finds recommend data and
     * is reused after that, even across refresh calls. If the filter keeps nothing, the list stays
     * empty.
     */
    private List<DefaultDataBean> validBeans;

    public static synchronized DefaultAdManager getInstance() {
        return Holder.INSTANCE;
    }

    private DefaultSelfAdBean parseSelfAd() {
        return new Gson().fromJson(json, DefaultSelfAdBean.class);
    }


    private void load(){
        // International builds read the English asset and all other builds read the Chinese one.
        String path = ApkUtil.isInternationalApp() ? "res/android_en.json" : "res/android_zh.json";
        json = IOUtil.getJsonFromAssets(path);
        selfAd = parseSelfAd();
    }

    public String getAdJson(String type) {
        List<DefaultDataBean> list = getBeansByType(type);
        if (list != null && !list.isEmpty()) {
            return new Gson().toJson(list);
        }
        return "";
    }

    public void refresh(){
        load();
    }


    private List<DefaultDataBean> getBeansByType(String type) {
        if (!TextUtils.isEmpty(json) && selfAd != null) {
            return selectBeans(selfAd, type);
        }
        return null;
    }

    public String getRecommendJson() {
        if (!TextUtils.isEmpty(json) && selfAd != null) {
            List<DefaultDataBean> recommendBeans = selfAd.getWelcomeRe();
            if (recommendBeans != null && recommendBeans.size() > 0) {
                if (validBeans == null) {
                    validBeans = new ArrayList<>();
                    for (int i = 0; i < recommendBeans.size(); i++) {
                        DefaultDataBean bean = recommendBeans.get(i);
                        String image = bean.getImage();
                        // Image names are relative, so "a.png" becomes
                        // "res/img/xx/g/recommend/a.png", while an already prefixed path is left
                        // as it is.
                        if (!image.startsWith("res/img/xx/g/recommend/")) {
                            image = "res/img/xx/g/recommend/" + image;
                        }
                        // An entry is kept only when its image asset exists and its channel app
                        // key differs from this app's package name, so the app is not recommended
                        // to itself.
                        if (AssetsUtil.checkFileExist(App.get(), image) &&
                                !App.get().packName.equals(BusinessAdUtil.getAppKeyWithChannel(bean))) {
                            bean.setImage(image);
                            validBeans.add(bean);
                        }
                    }
                }
                if (validBeans != null && !validBeans.isEmpty()) {
                    return new Gson().toJson(validBeans);
                }
            }
        }
        return "";
    }

    private List<DefaultDataBean> selectBeans(DefaultSelfAdBean selfAdBean, String type) {
        List<DefaultDataBean> adBeans = null;
        // type must be non-null, because switching on a null String throws NullPointerException.
        // Codes other than "1", "2", "19" and "4" give null, which getAdJson turns into "".
        switch (type) {
            case "1":
                adBeans = selfAdBean.getStartUp();
                break;
            case "2":
                adBeans = selfAdBean.getShutDown();
                break;
            case "19":
                adBeans = selfAdBean.getWallad();
                break;
            case "4":
                adBeans = selfAdBean.getWelcomeRe();
                break;
            default:
                break;
        }

        return adBeans;
    }

    private static class Holder {
        private static final DefaultAdManager INSTANCE = new DefaultAdManager();
    }

}
