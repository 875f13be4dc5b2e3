/*
 * Kotlin object front for the "BannerManager" plugin; each call resolves it with a safe cast, so a
 * missing or wrongly typed plugin means no call and a null result.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugins.interfaces.IBannerManager
import com.jalnoren.utils.PluginUtil

/**
 * Calls the BannerManager plugin; without it, nothing is shown.
 */
object BannerManagerPao {

    private fun plugin(): IBannerManager? = PluginUtil.getPlugin("BannerManager") as? IBannerManager

    /**
     * The list may be null and is passed on unchanged.
     */
    fun initAd(list: List<AdConfigItemBean>?) {
        plugin()?.initAd(list)
    }

    /**
     * Null with no plugin, so callers must check before adding the view.
     */
    fun createBannerView(): View? = plugin()?.createBannerView()

    fun createBannerView(bean: AdConfigItemBean, callback: IBannerCallback): View? =
        plugin()?.createBannerView(bean, callback)
}
