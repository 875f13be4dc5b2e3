/*
 * Wraps an AppLovinAdView as the banner's view; only createView is overridden, so no lifecycle
 * calls reach the SDK view here.
 */
package com.jalnoren.plugin.bannermanager.b.c

import android.view.View

import com.applovin.adview.AppLovinAdView
import com.jalnoren.plugin.bannermanager.base.BannerBase

internal class AppLovinBannerView(private val appLovinAdView: AppLovinAdView) : BannerBase() {

	override fun createView(): View? {
		return appLovinAdView
	}
}
