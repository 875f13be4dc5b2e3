/*
 * Adapts the AdColony SDK to AbstractBannerAdapter. initSdk configures AdColony with the checker's
 * app id and adUnitId, passing GDPR options only when CountryUtil.isEuropeOrUS is true. loadAd
 * requests a banner-sized ad view for that same adUnitId. It reports the request, a single load
 * outcome and clicks through the inherited listener. A filled ad is wrapped and kept in banner,
 * which getBanner exposes until clear drops the reference.
 */
package com.jalnoren.plugin.bannermanager.network

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyZone
import com.jalnoren.app.App
import com.jalnoren.plugin.bannermanager.b.c.AdColonyBannerView
import com.jalnoren.plugin.bannermanager.base.AbstractBannerAdapter
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker
import com.jalnoren.plugin.bannermanager.base.BannerBase
import com.jalnoren.utils.CountryUtil
import com.jalnoren.utils.LogUtil

/**
 * 描述：AdColony 横幅广告适配器
 */
internal class AdColonyBanner(checker: AdvertiserChecker) : AbstractBannerAdapter(checker) {

    /**
     * Holds the wrapper of the last filled ad. It is null before any fill and again after clear.
     */
    private var banner: BannerBase? = null

    override fun initSdk() {
        try {
            if (CountryUtil.isEuropeOrUS()) {
                val options = AdColonyAppOptions()
                    .setGDPRConsentString("0")
                    .setGDPRRequired(true)
                AdColony.configure(
                    App.get(),
                    options,
                    checker.adConfigItem.adAppId,
                    checker.adConfigItem.adUnitId
                )
            } else {
                AdColony.configure(App.get(), checker.adConfigItem.adAppId, checker.adConfigItem.adUnitId)
            }
        } catch (e: Exception) {
            // Configuration exceptions are printed and swallowed, so initSdk never throws and the
            // caller gets no failure signal.
            e.printStackTrace()
        }
    }

    override fun loadAd() {
        val adId = checker.adConfigItem.adUnitId
        val tag = checker.tag
        listener?.onAdRequest(tag, adId)
        // Declared outside the listener so onClosed can destroy the view that this same request
        // filled.
        var adView: AdColonyAdView? = null
        AdColony.requestAdView(adId, object : AdColonyAdViewListener() {

            // Makes sure only the first fill or not-filled event is reported for this request, and
            // later events are ignored.
            var loaded = false

            override fun onRequestFilled(ad: AdColonyAdView?) {
                if (loaded) return
                loaded = true
                // A fill with a null view counts as a failure and still sets loaded, so a later
                // not-filled event reports nothing.
                if (ad != null) {
                    banner = AdColonyBannerView(ad)
                    adView = ad
                    // 加载成功回调
                    listener?.onAdLoaded(tag, adId)
                } else {
                    // 加载失败回调
                    listener?.onAdFailedToLoad(tag, "NoAd")
                }
            }

            override fun onClicked(adColonyAdView: AdColonyAdView?) {
                super.onClicked(adColonyAdView)
                // 点击回调
                listener?.onAdClicked(tag, adId)
            }

            override fun onClosed(adColonyAdView: AdColonyAdView?) {
                super.onClosed(adColonyAdView)
                LogUtil.i(tag, "onClosed")
                // Only the AdColony view is destroyed here. The banner field keeps its wrapper
                // until clear is called.
                adView?.destroy()
            }

            override fun onOpened(adColonyAdView: AdColonyAdView?) {
                super.onOpened(adColonyAdView)
                LogUtil.i(tag, "onOpened")
            }

            override fun onRequestNotFilled(zone: AdColonyZone?) {
                super.onRequestNotFilled(zone)
                if (!loaded) {
                    loaded = true
                    // 加载失败回调
                    listener?.onAdFailedToLoad(tag, "NoAd")
                }
            }

        }, AdColonyAdSize.BANNER)
    }

    override fun getBanner(): BannerBase? {
        return banner
    }

    override fun clear() {
        // Dropping the reference does not destroy the AdColony view; in this class only onClosed
        // does that.
        banner = null
    }

}
