/*
 * Base for manifest plugins; the default onCreate only logs the plugin's class name.
 */
package com.jalnoren.base;

import com.jalnoren.utils.LogUtil;

/**
 * A plugin that App creates from the manifest; onCreate runs once all plugins are registered.
 */
public class BasePlugin {

    public void onCreate() {
        LogUtil.i("plugin created: " + getClass().getSimpleName());
    }
}
