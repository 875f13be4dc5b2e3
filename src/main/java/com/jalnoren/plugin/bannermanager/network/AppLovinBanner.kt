/*
 * Adapts the AppLovin SDK to AbstractBannerAdapter. initSdk sets the user-consent flag from
 * CountryUtil.isEuropeOrUS and then initializes the SDK. loadAd creates a banner AppLovinAdView,
 * attaches load and click listeners, and calls loadNextAd. The first load result is reported
 * through the inherited listener, and a received ad's view is wrapped in banner for getBanner
 * until clear drops it.
 */
package com.jalnoren.plugin.bannermanager.network

import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.jalnoren.app.App
import com.jalnoren.plugin.bannermanager.b.c.AppLovinBannerView
import com.jalnoren.plugin.bannermanager.base.AbstractBannerAdapter
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker
import com.jalnoren.plugin.bannermanager.base.BannerBase
import com.jalnoren.utils.CountryUtil
import com.jalnoren.utils.LogUtil

/**
 * 描述：AppLovin 横幅广告适配器
 */
internal class AppLovinBanner(checker: AdvertiserChecker) : AbstractBannerAdapter(checker) {

    private var banner: BannerBase? = null

    override fun initSdk() {
        // The flag is the negation of isEuropeOrUS: it is true outside those regions and false
        // inside them.
        AppLovinPrivacySettings.setHasUserConsent(!CountryUtil.isEuropeOrUS(), App.get())
        AppLovinSdk.initializeSdk(App.get())
    }

    override fun loadAd() {
        val adId = checker.adConfigItem.adUnitId
        val tag = checker.tag
        listener?.onAdRequest(tag, adId)
        val adView = AppLovinAdView(AppLovinAdSize.BANNER, App.get())
        adView.setAdLoadListener(object : AppLovinAdLoadListener {

            // Only the first of adReceived or failedToReceiveAd is reported, and later results for
            // this view are ignored.
            var loaded = false

            override fun adReceived(ad: AppLovinAd?) {
                LogUtil.i(tag, "adReceived")
                if (!loaded) {
                    loaded = true
                    // The view is wrapped, not the AppLovinAd argument, which goes unused.
                    banner = AppLovinBannerView(adView)
                    // 加载成功回调
                    listener?.onAdLoaded(tag, adId)
                }
            }

            override fun failedToReceiveAd(errorCode: Int) {
                LogUtil.i(tag, "failedToReceiveAd")
                if (!loaded) {
                    loaded = true
                    // 加载失败回调
                    listener?.onAdFailedToLoad(tag, errorCode.toString())
                }
            }

        })
        // Clicks are not gated by loaded, so each click is reported.
        adView.setAdClickListener(object : AppLovinAdClickListener {
            override fun adClicked(ad: AppLovinAd?) {
                LogUtil.i(tag, "adClicked")
                // 点击回调
                listener?.onAdClicked(tag, adId)
            }
        })
        // Starts the request once both listeners are attached, and results arrive through the load
        // listener above.
        adView.loadNextAd()
    }

    override fun getBanner(): BannerBase? {
        return banner
    }

    override fun clear() {
        banner = null
    }

}
