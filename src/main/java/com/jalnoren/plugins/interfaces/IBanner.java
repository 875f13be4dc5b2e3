/*
 * Contract for an advertiser plugin's banners: checkBanner judges a config item, and
 * createBannerView builds the view for it and reports through the callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * An advertiser plugin that makes banners.
 */
public interface IBanner {

    boolean checkBanner(AdConfigItemBean bean);

    View createBannerView(AdConfigItemBean bean, IBannerCallback callback);
}
