/*
 * Contract for an advertiser plugin's banner B: one check of a config item.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * An advertiser plugin that makes the second banner kind (banner B).
 */
public interface IBannerV2 {

    boolean checkBannerB(AdConfigItemBean bean);
}
