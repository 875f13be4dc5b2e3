package com.jalnoren.plugin.bannermanager.b.c

import android.view.View

import com.adcolony.sdk.AdColonyAdView
import com.jalnoren.plugin.bannermanager.base.BannerBase

internal class AdColonyBannerView(private val adColonyAdView: AdColonyAdView) : BannerBase() {

	override fun createView(): View? {
		return adColonyAdView
	}

	/**
	 * Hiding calls destroy() on the wrapped view rather than only detaching it.
	 */
	override fun onHide() {
		adColonyAdView.destroy()
	}
}
