/*
 * Loads banner ads as a waterfall over adapters built from ad config items, trying them one at a
 * time in list order. load() starts at the first adapter; each failure callback moves loadingIndex
 * on and tries the next, and a success, an adapter that already has a banner, or running past the
 * end resets loadingIndex to -1, meaning idle. bannerView hands out a BannerLoader; when no
 * adapter has a banner yet, that loader is kept in loader and later filled by LoadedTask. All of
 * this state lives in this singleton and is changed from the listener callbacks.
 */
package com.jalnoren.plugin.bannermanager.analytics

import android.view.View

import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.network.AdColonyBanner
import com.jalnoren.plugin.bannermanager.network.AdMobBanner
import com.jalnoren.plugin.bannermanager.network.AppLovinBanner
import com.jalnoren.plugin.bannermanager.network.IronSourceBanner
import com.jalnoren.plugin.bannermanager.b.b.AdColonyChecker
import com.jalnoren.plugin.bannermanager.b.b.AdMobChecker
import com.jalnoren.plugin.bannermanager.b.b.AppLovinChecker
import com.jalnoren.plugin.bannermanager.b.b.IronSourceChecker
import com.jalnoren.plugin.bannermanager.base.AbstractBannerAdapter
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker
import com.jalnoren.plugin.bannermanager.callback.BannerEventCallback
import com.jalnoren.plugin.bannermanager.g.BannerLoader
import com.jalnoren.plugins.pao.DebugSystemPao
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.TimeUtil
import com.jalnoren.utils.UIUtil

object BannerManager {

	private const val TAG = "BannerManager"
	/**
	 * Waterfall order; buildAdapters refills it in config order, keeping only items that pass
	 * their checker.
	 */
	private val adapters = ArrayList<AbstractBannerAdapter>()

	//广告加载的位置
	private var loadingIndex = -1

	//当前等待加载显示的bannerView
	internal var loader: BannerLoader? = null

	/**
	 * A new instance is made for each request and for each BannerLoader, but every instance drives
	 * the same singleton state.
	 */
	internal class BannerListener : BannerEventCallback {

		override fun onAdFailedToLoad(name: String?, mediaId: String?) {
			logDebug("$TAG($name):onAdFailedToLoad $mediaId")
			//广告渠道失败
			BannerAnalytics.INSTANCE.recordFailure(name, mediaId)
			// With 3 adapters, a failure at index 2 makes it 3, which loadCurrent treats as
			// exhausted and resets to -1.
			loadingIndex++
			loadCurrent()
		}

		override fun onAdExplore(name: String?, mediaId: String?) {
			logDebug("$TAG($name):onAdExplore $mediaId")
			BannerAnalytics.INSTANCE.recordShow(name, mediaId)
		}

		override fun onAdLoaded(name: String?, mediaId: String?) {
			logDebug("$TAG($name):onAdLoaded $mediaId")
			//广告渠道加载成功
			BannerAnalytics.INSTANCE.recordSuccess(name, mediaId)
			// Resetting first lets a later load() start a new waterfall.
			finishLoading()
			// Only a loader handed out empty by bannerView needs the posted task to receive an
			// adapter.
			loader?.run {
				UIUtil.postTaskSafely(LoadedTask)
			}
		}

		override fun onAdClicked(name: String?, mediaId: String?) {
			logDebug("$TAG($name):onAdClicked $mediaId")
			//广告点击
			BannerAnalytics.INSTANCE.recordClick(name, mediaId)
		}

		override fun onAdClose(name: String?, mediaId: String?) {
			logDebug("$TAG($name):onAdClose $mediaId")
			// Dropping the pending loader stops LoadedTask from filling a closed banner.
			loader = null
		}

		override fun onAdRequest(name: String?, mediaId: String?) {
			logDebug("$TAG($name):onAdRequest $mediaId")
			//广告请求
			BannerAnalytics.INSTANCE.recordRequest(name)
		}

		//广告加载成功后 更新loader里面的bannerView
		object LoadedTask : Runnable {

			/**
			 * getLoadedAdapter scans in list order, so the first adapter holding a banner is used,
			 * not always the one that just loaded; clearing loader means later successes do not
			 * replace it.
			 */
			override fun run() {
				//如果已经有广告加载完成 设置该广告给提交人
				getLoadedAdapter()?.run {
					loader?.adapter = this
					loader = null
				}
			}
		}
	}

	/**
	 * loadingIndex is -1 when idle; any negative value restarts at 0, and a value at or past
	 * adapters.size means every adapter was tried.
	 */
	private fun loadCurrent() {
		//已经加载越界到底处理
		if (loadingIndex >= adapters.size) {
			logDebug(TAG + ":广告加载越界，位置:" + loadingIndex)
			finishLoading()
			return
		} else if (loadingIndex < 0) {
			loadingIndex = 0
		}
		val adapter = adapters[loadingIndex]

		//已经有广告加载完成处理
		if (adapter.getBanner() != null) {
			finishLoading()
			return
		}
		adapter.load(createListener())

		//开始加载广告
		UIUtil.postTaskSafely(LoadTask(adapter))
	}

	/**
	 * Called on success, on exhaustion and when a loaded banner is found, so load() can run again.
	 */
	private fun finishLoading() {
		logDebug("$TAG:广告加载结束")
		loadingIndex = -1
	}

	private fun createListener(): BannerEventCallback {
		return BannerListener()
	}

	/**
	 * Returns without loading when there are no adapters or when loadingIndex is not -1, so
	 * repeated calls never start a second waterfall.
	 */
	fun load() {
		if (adapters.isEmpty()) {
			logDebug("$TAG:广告加载异常，广告处理未完成")
			return
		}
		//正在加载中处理
		if (loadingIndex != -1) {
			logDebug(TAG + ":广告正在加载中，位置:" + loadingIndex)
			return
		}

		//开始加载广告
		loadCurrent()
	}

	/**
	 * Returns the first adapter with a banner; if none has one, it calls load() as a side effect
	 * and returns null.
	 */
	fun getLoadedAdapter(): AbstractBannerAdapter? {
		for (adapter in adapters) {
			if (adapter.getBanner() != null) {
				return adapter
			}
		}

		//触发bannerView预加载
		load()
		return null
	}

	/**
	 * Types with no checker, or whose checker fails validate, are skipped silently here.
	 */
	private fun buildAdapters(adConfigItems: List<AdConfigItemBean>) {
		adapters.clear()
		for (adConfigItem in adConfigItems) {
			val checker = createChecker(adConfigItem)
			//广告渠道验证
			if (checker != null && checker.validate()) {
				//adapter 注册
				createAdapter(checker)?.run {
					adapters.add(this)
				}
			}
		}
	}

	/**
	 * A null or empty list leaves the current adapters as they are.
	 */
	fun updateAds(adConfigItems: List<AdConfigItemBean>?) {
		//过滤异常代码
		if (adConfigItems == null || adConfigItems.isEmpty()) {
			logDebug("$TAG:广告数据为空")
			return
		}
		buildAdapters(adConfigItems)
		load()
	}

	/**
	 * When adapters exist it always returns a new BannerLoader, built with whatever adapter is
	 * loaded, possibly null.
	 */
	val bannerView: View?
		get() {
			if (adapters.isEmpty()) {
				logDebug("$TAG:广告数据为空")
				return null
			}
			val loadedAdapter = getLoadedAdapter()
			val tempLoader = BannerLoader(App.get(), loadedAdapter, createListener())
			// With no loaded adapter the new loader waits for LoadedTask; with one, any earlier
			// pending loader is dropped.
			loader = if (loadedAdapter == null) tempLoader else null
			return tempLoader
		}

	/**
	 * Maps advertiserType "8", "15", "25" and "27" to checkers; any other value is logged and
	 * gives null.
	 */
	internal fun createChecker(adConfigItem: AdConfigItemBean): AdvertiserChecker? {
		var checker: AdvertiserChecker? = null
		when (adConfigItem.advertiserType) {
			"8" ->
				checker = AdMobChecker(adConfigItem)
			"15" ->
				checker = IronSourceChecker(adConfigItem)
			"25" ->
				checker = AdColonyChecker(adConfigItem)
			"27" ->
				checker = AppLovinChecker(adConfigItem)
			else -> logDebug(TAG + " 广告类型不支持:" + adConfigItem.advertiserType)
		}
		return checker
	}

	/**
	 * Uses the same type mapping, keyed on the checker's own config, so adapter and checker always
	 * match.
	 */
	internal fun createAdapter(checker: AdvertiserChecker): AbstractBannerAdapter? {
		var adapter: AbstractBannerAdapter? = null
		when (checker.adConfigItem.advertiserType) {
			"8" ->
				adapter = AdMobBanner(checker)
			"15" ->
				adapter = IronSourceBanner(checker)
			"25" ->
				adapter = AdColonyBanner(checker)
			"27" ->
				adapter = AppLovinBanner(checker)
			else -> {
				adapter = null //不支持的平台不会做类型处理
			}
		}
		return adapter
	}

	/**
	 * 日志统计
	 */
	private fun logDebug(info: String) {
		LogUtil.i(info)
		// Everything goes to LogUtil; the timestamped copy goes to DebugSystemPao only when debug
		// is open.
		if (App.getDebugConfig().isOpenDebug) {
			DebugSystemPao.sendAdLog(
					Thread.currentThread().stackTrace, TimeUtil.getCurrentTime() + " / " + info)
		}
	}
}
