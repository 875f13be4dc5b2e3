/*
 * Runnable that requests an ad from its adapter, first initializing the SDK once; the flag is set
 * only after initSdk returns.
 */
package com.jalnoren.plugin.bannermanager.analytics

import com.jalnoren.plugin.bannermanager.base.AbstractBannerAdapter

/**
 * 在主线程发起广告加载：首次先初始化广告SDK
 */
internal class LoadTask(private val adapter: AbstractBannerAdapter) : Runnable {

	override fun run() {
		if (!adapter.sdkInited) {
			adapter.initSdk()
			adapter.sdkInited = true
		}
		adapter.loadAd()
	}
}
