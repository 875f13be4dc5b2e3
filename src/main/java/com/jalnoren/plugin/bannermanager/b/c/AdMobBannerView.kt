/*
 * Wraps an AdMob AdView so it follows the banner's lifecycle: showing resumes it, hiding pauses
 * it, and destroying destroys it.
 */
package com.jalnoren.plugin.bannermanager.b.c

import android.view.View

import com.jalnoren.plugin.bannermanager.base.BannerBase
import com.google.android.gms.ads.AdView

internal class AdMobBannerView(private val adView: AdView) : BannerBase() {

	override fun createView(): View? {
		return adView
	}

	override fun onShow() {
		adView.resume()
	}

	override fun onHide() {
		adView.pause()
	}

	override fun onDestroy() {
		adView.destroy()
	}
}
