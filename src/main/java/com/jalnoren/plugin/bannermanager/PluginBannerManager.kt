/*
 * Registers the banner plugin's debug page and serves banner views through IBannerManager. On
 * creation it adds a "Banner管理" command page only when the debug config is open. initAd passes the
 * config list on to BannerManager. One createBannerView builds a BannerView from a single config
 * item, and the other returns whatever view BannerManager currently holds. Both return View?, so
 * callers must handle null.
 */
package com.jalnoren.plugin.bannermanager

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.debug.CommandGroup
import com.jalnoren.debug.CommandPage
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.analytics.BannerManager
import com.jalnoren.plugin.bannermanager.widget.BannerView
import com.jalnoren.plugins.interfaces.IBannerManager
import com.jalnoren.plugins.pao.DebugSystemPao

/**
 * 描述：负责管理横幅广告的插件
 */
class PluginBannerManager : BasePlugin(), IBannerManager {

    companion object {
        const val TAG = "PluginBannerManager"
    }

    override fun onCreate() {
        super.onCreate()
        // 注册 Debug 页面
        registerDebugPage()
    }

    private fun registerDebugPage() {
        // 只在 Debug 模式下添加调试页面
        if (App.getDebugConfig().isOpenDebug()) {
            DebugSystemPao.addCommandPage(
                CommandPage.Builder(
                    "Banner管理"
                ).addCommandGroup(
                    createBannerCommandGroup()
                ).build()
            )
        }
    }

    private fun createBannerCommandGroup(): CommandGroup {
        // A new BannerCommandGroup is built on each call, and it is only called from
        // registerDebugPage when debug is open.
        return BannerCommandGroup()
    }

    /**
     * 创建横幅广告视图
     *
     * @param adItemBean      广告配置项数据
     * @param iBannerCallback 横幅广告状态监听器
     * @return 创建的横幅广告视图，如果无法创建则返回null
     */
    override fun createBannerView(adItemBean: AdConfigItemBean, iBannerCallback: IBannerCallback): View? {
        // Example: an item with bannerType 2, or any value other than 1, yields null. The view is
        // built with App.get() as its context, not a caller's activity.
        return when {
            // bannerType 为 1 时创建横幅视图
            adItemBean.bannerType == 1 -> BannerView(App.get(), adItemBean, iBannerCallback)
            // 其他情况返回null
            else -> null
        }
    }

    /**
     * 初始化广告配置列表
     *
     * @param adConfigItemList 广告配置项列表
     */
    override fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        // 调用广告管理器，更新广告配置列表
        BannerManager.updateAds(adConfigItemList)
    }

    /**
     * 创建横幅广告视图
     *
     * @return 横幅广告视图
     */
    override fun createBannerView(): View? {
        // No view is created here. BannerManager's current bannerView is returned as is and may be
        // null.
        return BannerManager.bannerView
    }

}
