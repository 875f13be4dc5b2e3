/*
 * Adapts Google Mobile Ads to AbstractBannerAdapter. initSdk initializes MobileAds with the
 * configured app id. When an AgeSetting plugin is present, it also sets the global child-directed
 * tag from AgeSettingPao.isLowAge. loadAd builds a banner AdView and a request with child-directed
 * and under-age-of-consent tags, adding a hashed test device id in debug builds. The first load
 * result, ad opens (counted as clicks) and SDK exceptions go through the inherited listener. A
 * loaded view is wrapped in banner for getBanner until clear drops it.
 */
package com.jalnoren.plugin.bannermanager.network

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.jalnoren.app.App
import com.jalnoren.plugin.bannermanager.b.c.AdMobBannerView
import com.jalnoren.plugin.bannermanager.base.AbstractBannerAdapter
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker
import com.jalnoren.plugin.bannermanager.base.BannerBase
import com.jalnoren.plugins.pao.AgeSettingPao
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.PluginUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * 描述：AdMob 横幅广告适配器
 */
internal class AdMobBanner(checker: AdvertiserChecker) : AbstractBannerAdapter(checker) {

    /**
     * Wrapper of the AdView that last loaded. It is null before a load and after clear.
     */
    private var banner: BannerBase? = null

    override fun initSdk() {
        try {
            MobileAds.initialize(App.get(), checker.adConfigItem.adAppId)
            // The age rule is applied only if PluginUtil finds the AgeSetting plugin. Without it,
            // the SDK's request configuration is left unchanged.
            val agePlugin = PluginUtil.getPlugin("AgeSetting")
            if (agePlugin != null) {
                // Starts from the current global configuration so its other settings are kept, and
                // only the child-directed tag is overwritten.
                val requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
                if (AgeSettingPao.isLowAge()) {
                    requestConfiguration.setTagForChildDirectedTreatment(
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                    )
                    LogUtil.inter("Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE")
                } else {
                    requestConfiguration.setTagForChildDirectedTreatment(
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
                    )
                    LogUtil.inter("Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE")
                }
                MobileAds.setRequestConfiguration(requestConfiguration.build())
            }
        } catch (e: Exception) {
            // Errors from initialization or configuration are printed and swallowed, so initSdk
            // never throws.
            e.printStackTrace()
        }
    }

    override fun loadAd() {
        val adId = checker.adConfigItem.adUnitId
        val tag = checker.tag
        listener?.onAdRequest(tag, adId)
        // A new AdView is made on every call with App.get() as context. Earlier views are not
        // reused.
        val adView = AdView(App.get())
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adId
        val bundle = Bundle()
        // These tags travel to the AdMob adapter as network extras and are set on every load
        // request.
        bundle.putBoolean("tag_for_under_age_of_consent", true)
        val builder = AdRequest.Builder()
            .tagForChildDirectedTreatment(true)
            .addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        // Only when App.get().debug is true is this device added as a test device, using the hash
        // from getTestDeviceId.
        if (App.get().debug) {
            builder.addTestDevice(getTestDeviceId(App.get()))
        }
        val adRequest = builder.build()
        try {
            // Exceptions from setting the listener or from loadAd are reported through
            // onAdFailedToLoad as "sdk异常", the same path used for load failures.
            adView.adListener = object : AdListener() {

                // The first onAdLoaded or onAdFailedToLoad decides the result, and later calls for
                // this view are dropped.
                var loaded = false

                override fun onAdImpression() {
                    super.onAdImpression()
                    LogUtil.e("BannerManager", "Impression")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (!loaded) {
                        loaded = true
                        // Wraps the AdView created above, so getBanner returns the exact view that
                        // loaded.
                        banner = AdMobBannerView(adView)
                        // 加载成功回调
                        listener?.onAdLoaded(tag, adId)
                    }
                }

                override fun onAdFailedToLoad(adError: Int) {
                    super.onAdFailedToLoad(adError)
                    if (!loaded) {
                        loaded = true
                        // 加载失败回调
                        listener?.onAdFailedToLoad(tag, adError.toString())
                    }
                }

                override fun onAdOpened() {
                    // An opened ad is reported as a click, and no other callback in this listener
                    // reports clicks.
                    super.onAdOpened()
                    // 点击回调
                    listener?.onAdClicked(tag, adId)
                }

            }
            adView.loadAd(adRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onAdFailedToLoad(tag, "sdk异常")
        }
    }

    override fun getBanner(): BannerBase? {
        return banner
    }


    override fun clear() {
        banner = null
    }

    // 测试设备 ID：ANDROID_ID（模拟器为 "emulator"）的 MD5
    private fun getTestDeviceId(context: Context): String? {
        // A null resolver is treated the same as a missing ANDROID_ID.
        val contentResolver: ContentResolver? = context.contentResolver
        var deviceId: String? =
            if (contentResolver == null) null else Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        if (deviceId != null) {
            // Example: on a device whose Build.DEVICE is "generic_x86", a real ANDROID_ID is still
            // replaced with "emulator", so all such devices hash to the same id.
            if (Build.DEVICE.startsWith("generic")) {
                deviceId = "emulator"
            }
        } else {
            deviceId = "emulator"
        }
        // The argument is never null here, which the non-null assertion in md5 relies on.
        return md5(deviceId)
    }

    /**
     * Returns the digest as an unsigned BigInteger in 32 upper-case hex digits, zero-padded, so a
     * digest whose first byte is 0x0A starts with "0A". NoSuchAlgorithmException leads to one
     * retry, for at most two attempts. ArithmeticException stops at once. Both paths end in null.
     */
    private fun md5(input: String?): String? {
        var i = 0
        while (i < 2) {
            try {
                return String.format(
                    Locale.US,
                    "%032X", BigInteger(1, MessageDigest
                        .getInstance("MD5")
                        .apply { update(input!!.toByteArray()) }
                        .digest()
                    )
                )
            } catch (e: NoSuchAlgorithmException) {
                i++
            } catch (e: ArithmeticException) {
                break
            }
        }
        return null
    }

}
