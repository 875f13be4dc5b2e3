/*
 * Debug command group named Banner that offers two commands backed by BannerManager.
 */
package com.jalnoren.plugin.bannermanager

import com.jalnoren.debug.CommandGroup
import com.jalnoren.plugin.bannermanager.analytics.BannerManager
import com.jalnoren.utils.LogUtil

/**
 * 描述：Banner 调试命令
 */
internal class BannerCommandGroup : CommandGroup("Banner") {

	override fun getCommands(): List<Command> {
		return listOf(
			// 按配置顺序重新加载
			Command("加载广告") { BannerManager.load() },
			// 输出已加载的广告渠道，没有时触发加载
			Command("已加载广告") {
				// With no loaded adapter, the safe calls give null, which string concatenation
				// prints as null.
				LogUtil.i(PluginBannerManager.TAG, "已加载广告:" + BannerManager.getLoadedAdapter()?.checker?.tag)
			}
		)
	}
}
