/*
 * Wraps an already created AdColonyAdView as the banner's view and destroys it when the banner is
 * destroyed; no show or hide hooks are overridden.
 */
package com.jalnoren.plugin.bannermanager.b.c

import android.view.View

import com.adcolony.sdk.AdColonyAdView
import com.jalnoren.plugin.bannermanager.base.BannerBase

internal class AdColonyBannerView(private val adColonyAdView: AdColonyAdView) : BannerBase() {

	override fun createView(): View? {
		return adColonyAdView
	}

	override fun onDestroy() {
		adColonyAdView.destroy()
	}
}
