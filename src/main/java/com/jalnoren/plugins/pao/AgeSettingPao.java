/*
 * Static front for the "AgeSetting" plugin, resolved on each call; UmengAnalytics reads isLowAge()
 * here to tag events "low_age" or "high_age".
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAgeSetting;
import com.jalnoren.utils.PluginUtil;

/**
 * Calls the AgeSetting plugin; without it, the child counts as older and no age time is known.
 */
public final class AgeSettingPao {

    private AgeSettingPao() {
    }

    private static IAgeSetting plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("AgeSetting");
        return plugin instanceof IAgeSetting ? (IAgeSetting) plugin : null;
    }

    public static boolean isLowAge() {
        IAgeSetting plugin = plugin();
        // With no plugin this is false, so events that carry the age are tagged "high_age".
        return plugin != null && plugin.isLowAge();
    }

    public static long getAgeTime() {
        IAgeSetting plugin = plugin();
        // 0L is the answer with no plugin.
        return plugin == null ? 0L : plugin.getAgeTime();
    }
}
