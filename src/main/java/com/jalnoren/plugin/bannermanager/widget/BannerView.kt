/*
 * Banner view for one ad config that builds its own adapter, starts loading, and relays every
 * adapter event to an IBannerCallback. An adapter exists only if BannerManager produces a checker,
 * the checker validates, and an adapter is created from it. Otherwise the view reports an error at
 * once and never loads. Lifecycle calls are passed on to the banner once one has loaded.
 */
package com.jalnoren.plugin.bannermanager.widget

import android.content.Context

import com.jalnoren.base.BaseBanner
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.PluginBannerManager
import com.jalnoren.plugin.bannermanager.analytics.BannerManager
import com.jalnoren.plugin.bannermanager.analytics.LoadTask
import com.jalnoren.plugin.bannermanager.base.BannerBase
import com.jalnoren.plugin.bannermanager.callback.BannerEventCallback
import com.jalnoren.utils.UIUtil

/**
 * 描述：单个广告配置的横幅视图，加载结果回调给 IBannerCallback
 */
internal class BannerView(
	context: Context,
	adItemBean: AdConfigItemBean,
	private val callback: IBannerCallback
) : BaseBanner(context), BannerEventCallback {

	private val adapter = BannerManager.createChecker(adItemBean)
		?.takeIf { it.validate() }
		?.let { BannerManager.createAdapter(it) }

	private var banner: BannerBase? = null

	init {
		if (adapter == null) {
			callback.onError(PluginBannerManager.TAG, "广告数据无效:" + adItemBean.advertiserType)
		} else {
			adapter.load(this)
			// load only registers this view as listener, so a LoadTask is posted to the main
			// thread to start the request after construction.
			UIUtil.postTaskSafely(LoadTask(adapter))
		}
	}

	// 广告请求
	override fun onAdRequest(name: String?, mediaId: String?) {
		callback.onRequest(name)
	}

	// 广告加载成功
	override fun onAdLoaded(name: String?, mediaId: String?) {
		// If the adapter has no banner yet, the event is dropped and onCreate is not called.
		val loaded = adapter?.getBanner() ?: return
		banner = loaded
		loaded.createView()?.let { addView(it) }
		adIsLoaded = true
		callback.onCreate(name)
	}

	// 广告加载失败
	override fun onAdFailedToLoad(name: String?, mediaId: String?) {
		callback.onError(name, mediaId)
	}

	// 广告点击
	override fun onAdClicked(name: String?, mediaId: String?) {
		callback.onClick(name)
	}

	// 广告曝光
	override fun onAdExplore(name: String?, mediaId: String?) {
		callback.onExposure(name)
	}

	// 广告关闭
	override fun onAdClose(name: String?, mediaId: String?) {
		callback.onDismiss(name)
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
		banner?.onDestroy()
	}
}
