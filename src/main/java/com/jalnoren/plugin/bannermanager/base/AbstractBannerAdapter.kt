/*
 * Base class for one banner ad source. Subclasses supply SDK setup, loading, the loaded banner and
 * clearing; the base keeps the event listener and the SDK flag that LoadTask reads.
 */
package com.jalnoren.plugin.bannermanager.base

import com.jalnoren.plugin.bannermanager.callback.BannerEventCallback

/**
 * 描述：横幅广告渠道适配器基类（BannerManager.getLoadedAdapter 对外返回此类型）
 */
abstract class AbstractBannerAdapter internal constructor(internal val checker: AdvertiserChecker) {

	/**
	 * 广告事件回调，load 时设置
	 */
	var listener: BannerEventCallback? = null

	/**
	 * 广告SDK是否已初始化，LoadTask 只初始化一次
	 */
	var sdkInited = false

	/**
	 * 初始化广告SDK
	 */
	abstract fun initSdk()

	/**
	 * 请求广告，结果通过 listener 回调
	 */
	abstract fun loadAd()

	/**
	 * 已加载完成的广告，未加载时为null
	 */
	abstract fun getBanner(): BannerBase?

	/**
	 * 清除已加载的广告
	 */
	abstract fun clear()

	/**
	 * 准备加载：设置回调，由 LoadTask 在主线程发起请求
	 */
	fun load(listener: BannerEventCallback) {
		// Only stores the listener; nothing is requested until a LoadTask for this adapter runs,
		// so callers post one afterwards, as BannerView does.
		this.listener = listener
	}
}
