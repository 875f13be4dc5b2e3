/*
 * Contract behind BannerManagerPao: initAd takes the list of ad config items, and the two
 * createBannerView calls build a banner either for one given item with a callback or with no
 * arguments.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

import java.util.List;

/**
 * The banner plugin.
 */
public interface IBannerManager {

    View createBannerView(AdConfigItemBean adItemBean, IBannerCallback callback);

    void initAd(List<AdConfigItemBean> adConfigItemList);

    View createBannerView();
}
