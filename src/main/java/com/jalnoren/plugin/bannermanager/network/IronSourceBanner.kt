/*
 * Adapts the IronSource SDK to AbstractBannerAdapter. Both initSdk and loadAd use
 * App.get().curActivity: initSdk initializes IronSource for banner units, and loadAd creates a
 * banner layout and attaches a listener. That listener reports every click but only the first load
 * outcome. loadBanner runs with or without a placement name, depending on whether adUnitId is
 * empty. Exceptions during loading are reported as "sdk异常", and a loaded layout is wrapped in
 * banner until clear.
 */
package com.jalnoren.plugin.bannermanager.network

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.bannermanager.b.c.IronSourceBannerView
import com.jalnoren.plugin.bannermanager.base.AbstractBannerAdapter
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker
import com.jalnoren.plugin.bannermanager.base.BannerBase
import com.jalnoren.utils.LogUtil
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

/**
 * 描述：IronSource 横幅广告适配器
 */
internal class IronSourceBanner(checker: AdvertiserChecker) : AbstractBannerAdapter(checker) {

    /**
     * Typed as IronSourceBannerView rather than BannerBase, and getBanner returns it as
     * BannerBase.
     */
    private var banner: IronSourceBannerView? = null

    override fun initSdk() {
        try {
            IronSource.init(
                App.get().curActivity, checker.adConfigItem.adAppId, IronSource.AD_UNIT.BANNER
            )
        } catch (e: Exception) {
            // Init exceptions are printed and swallowed, so initSdk never throws.
            e.printStackTrace()
        }
    }

    override fun loadAd() {
        val adId = checker.adConfigItem.adUnitId
        val tag = checker.tag
        listener?.onAdRequest(tag, adId)
        try {
            // A fresh banner layout is created on each call. If creation throws, the catch below
            // reports the failure.
            val ironSourceBanner =
                IronSource.createBanner(App.get().curActivity, ISBannerSize.BANNER)
            ironSourceBanner.bannerListener = object : BannerListener {

                // 只处理第一次加载结果
                var loaded = false

                override fun onBannerAdClicked() {
                    // 点击回调
                    listener?.onAdClicked(tag, adId)
                }

                override fun onBannerAdLeftApplication() {
                    LogUtil.e(tag, "onBannerAdLeftApplication")
                }

                override fun onBannerAdLoadFailed(error: IronSourceError?) {
                    if (!loaded) {
                        loaded = true
                        // 加载失败回调
                        listener?.onAdFailedToLoad(tag, error?.toString())
                    }
                }

                override fun onBannerAdLoaded() {
                    if (!loaded) {
                        loaded = true
                        // The wrapper holds the same layout that was passed to loadBanner.
                        banner = IronSourceBannerView(ironSourceBanner)
                        // 加载成功回调
                        listener?.onAdLoaded(tag, adId)
                    }
                }

                override fun onBannerAdScreenPresented() {
                    LogUtil.e(tag, "onBannerAdScreenPresented")
                }

                override fun onBannerAdScreenDismissed() {
                }
            }
            // Example: an empty or null adUnitId uses the one-argument loadBanner, while any other
            // value, say "Home", is passed as the placement name.
            if (TextUtils.isEmpty(adId)) {
                IronSource.loadBanner(ironSourceBanner)
            } else {
                IronSource.loadBanner(ironSourceBanner, adId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions from createBanner or loadBanner are reported through onAdFailedToLoad as
            // "sdk异常", the same path used for load failures.
            listener?.onAdFailedToLoad(tag, "sdk异常")
        }
    }

    override fun getBanner(): BannerBase? {
        return banner
    }

    override fun clear() {
        // Only the reference is dropped; nothing here destroys the IronSource layout.
        banner = null
    }

}
