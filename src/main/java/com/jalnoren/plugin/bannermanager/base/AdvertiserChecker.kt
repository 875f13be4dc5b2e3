/*
 * Decides whether a config item may become a banner adapter. validate runs three checks in order:
 * the ad format must equal "7", the network SDK classes must load, then the subclass's config
 * check. It stops at the first failure and reports it.
 */
package com.jalnoren.plugin.bannermanager.base

import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugins.pao.DebugSystemPao
import com.jalnoren.utils.LogUtil

internal abstract class AdvertiserChecker(val tag: String, val adConfigItem: AdConfigItemBean) {

	private fun isSdkAvailable(): Boolean {
		return try {
			for (className in getSdkClassNames()) {
				// Passing false looks the class up without running its static initializers; any
				// name that fails to load throws and makes the whole check false.
				Class.forName(className, false, App.get().classLoader)
			}
			true
		} catch (e: Exception) {
			false
		}
	}

	fun validate(): Boolean {
		//广告类型
		if ("7" != adConfigItem.adFormat) {
			reportError("PluginBannerManager 广告数据位置$tag:数据类型错误:${adConfigItem.adFormat}")
			return false
		}

		//广告SDK要存在
		if (!isSdkAvailable()) {
			reportError("PluginBannerManager $tag:广告sdk不存在")
			return false
		}

		//广告参数要正确
		if (!isConfigValid()) {
			reportError("PluginBannerManager $tag:广告参数不正确")
			return false
		}
		return true
	}

	private fun reportError(prefix: String) {
		//集中错误日志输出
		LogUtil.i(prefix)
		// This always reaches DebugSystemPao, unlike BannerManager.logDebug, which first checks
		// the debug config.
		DebugSystemPao.sendAdLog(Thread.currentThread().stackTrace, prefix)
	}

	/**
	 *  广告参数是否有效
	 */
	protected abstract fun isConfigValid(): Boolean

	/**
	 *  广告SDK
	 */
	protected abstract fun getSdkClassNames(): Array<String>
}
