/*
 * Container that shows an ad an adapter has already loaded, instead of requesting one itself.
 * Assigning adapter moves the loaded banner into this view, and exposure reaches the listener only
 * once a banner is present.
 */
package com.jalnoren.plugin.bannermanager.g

import android.content.Context
import android.view.View

import com.jalnoren.base.BaseBanner
import com.jalnoren.plugin.bannermanager.analytics.BannerManager
import com.jalnoren.plugin.bannermanager.base.AbstractBannerAdapter
import com.jalnoren.plugin.bannermanager.base.BannerBase
import com.jalnoren.plugin.bannermanager.callback.BannerEventCallback

/**
 * 描述：横幅广告容器，设置了已加载完成的 adapter 后展示其广告
 */
internal class BannerLoader(
	context: Context,
	adapter: AbstractBannerAdapter?,
	private val listener: BannerEventCallback
) : BaseBanner(context) {

	private var banner: BannerBase? = null

	var adapter: AbstractBannerAdapter? = null
		set(value) {
			field = value
			// A null adapter, or one with nothing loaded, is stored but leaves the banner and
			// views unchanged.
			val loaded = value?.getBanner() ?: return
			// 一个广告只展示在一个容器里，下次取广告时重新加载
			value.clear()
			banner = loaded
			loaded.createView()?.let { addView(it) }
			adIsLoaded = true
			if (adIsShow) {
				// 展示中的容器在广告加载前是隐藏的，加载完成后显示出来
				(parent?.parent as? View)?.visibility = VISIBLE
				recordShow()
			}
		}

	init {
		// Assigned in init so that the custom setter runs, because the property's own initializer
		// bypasses it.
		this.adapter = adapter
	}

	override fun explore() {
		super.explore()
		recordShow()
	}

	private fun recordShow() {
		val checker = adapter?.checker ?: return
		if (banner != null) {
			listener.onAdExplore(checker.tag, checker.adConfigItem.adUnitId)
		}
	}

	override fun onResume() {
		super.onResume()
		banner?.onShow()
	}

	override fun onPause() {
		super.onPause()
		banner?.onHide()
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// 已展示的广告随容器销毁；仍在等待的容器关闭后不再接收广告
		val shown = banner
		if (shown != null) {
			shown.onDestroy()
		} else if (BannerManager.loader === this) {
			listener.onAdClose(null, null)
		}
	}
}
