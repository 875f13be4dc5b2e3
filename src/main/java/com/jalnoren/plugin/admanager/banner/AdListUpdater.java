/*
 * Forwards the Banner list from the ad config to the banner plugin through the BannerManagerPao
 * singleton.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.utils.LogUtil;

import java.util.List;

/**
 * 把广告配置中的 Banner 列表交给 Banner 插件。
 */
public final class AdListUpdater {

    private AdListUpdater() {
    }

    public static void update(List<AdConfigItemBean> list) {
        // A null list stops here with a log line, while an empty list still reaches initAd.
        if (list == null) {
            LogUtil.ad("banner list null", 2);
            return;
        }
        BannerManagerPao.INSTANCE.initAd(list);
    }
}
