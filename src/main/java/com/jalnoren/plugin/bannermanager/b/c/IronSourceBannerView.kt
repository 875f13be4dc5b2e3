/*
 * Wraps an IronSourceBannerLayout as the banner's view; only createView is overridden, so no
 * lifecycle calls reach the layout here.
 */
package com.jalnoren.plugin.bannermanager.b.c

import android.view.View

import com.jalnoren.plugin.bannermanager.base.BannerBase
import com.ironsource.mediationsdk.IronSourceBannerLayout

internal class IronSourceBannerView(private val ironSourceBannerLayout: IronSourceBannerLayout) : BannerBase() {

	override fun createView(): View? {
		return ironSourceBannerLayout
	}
}
