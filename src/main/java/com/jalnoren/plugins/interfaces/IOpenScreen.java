/*
 * Contract for an advertiser plugin's open-screen ads: checkOpenScreen judges a config item,
 * loadOpenScreen loads it, isOpenScreenReady reports whether it can be shown, and showOpenScreen
 * puts it into the given container and reports through the callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * An advertiser plugin that makes open-screen (startup) ads.
 */
public interface IOpenScreen {

    boolean checkOpenScreen(AdConfigItemBean bean);

    void loadOpenScreen(AdConfigItemBean bean);

    boolean isOpenScreenReady();

    void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback);
}
