/*
 * Static front for the "DebugSystem" plugin: command pages and ad logs go to it when it is
 * registered and are dropped silently otherwise, with the plugin looked up anew on each call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugins.interfaces.IDebugSystem;
import com.jalnoren.utils.PluginUtil;

/**
 * Calls the DebugSystem plugin; without it, debug pages and logs are dropped.
 */
public final class DebugSystemPao {

    private DebugSystemPao() {
    }

    private static IDebugSystem plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("DebugSystem");
        return plugin instanceof IDebugSystem ? (IDebugSystem) plugin : null;
    }

    /**
     * A page added while the plugin is missing is not kept for later.
     */
    public static void addCommandPage(CommandPage page) {
        IDebugSystem plugin = plugin();
        if (plugin != null) {
            plugin.addCommandPage(page);
        }
    }

    /**
     * The stack trace and info go through as given; nothing is trimmed or checked here.
     */
    public static void sendAdLog(StackTraceElement[] stackTrace, String info) {
        IDebugSystem plugin = plugin();
        if (plugin != null) {
            plugin.sendAdLog(stackTrace, info);
        }
    }
}
