package com.jalnoren.plugin.bannermanager.base;

import android.view.View;

/**
 * 广告类型：Banner
 * 广告基类
 */
public abstract class BannerBase {

    /**
     * 创建广告需要的view
     */
    public abstract View createView();

    /**
     * 显示时调用
     */
    public void onShow() {
    }

    /**
     * 隐藏时调用
     */
    public void onHide() {
    }

    /**
     * 销毁时调用
     */
    public void onDestroy() {
    }

}
