/*
 * Banner height constants, plus layout parameters that place a Banner container inside a
 * FrameLayout.
 */
package com.jalnoren.plugin.admanager.helper;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.utils.UIUtil;

/**
 * Banner 尺寸与布局参数。
 */
public final class AdvertiserHelper {

    /** 手机竖屏 Banner 高度（dp） */
    public static final int smallBannerSize = 50;
    /** 平板或横屏 Banner 高度（dp） */
    public static final int largeBannerSize = 90;

    private AdvertiserHelper() {
    }

    /**
     * Banner 容器贴在页面底部居中，高度为 size dp。
     */
    public static FrameLayout.LayoutParams getBannerLayoutParams(int size) {
        // Width wraps the ad's content, while height is fixed to size dp converted by
        // UIUtil.dip2Px, normally smallBannerSize or largeBannerSize.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.dip2Px(size));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return params;
    }
}
