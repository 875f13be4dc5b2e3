/*
 * Static front for the "BBAdSystem" plugin, which keeps JSON ad data per type; each call looks the
 * plugin up in PluginUtil.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBBAdSystem;
import com.jalnoren.utils.PluginUtil;

/**
 * Calls the BBAdSystem plugin; without it, there is no ad data.
 */
public final class BBAdSystemPao {

    private BBAdSystemPao() {
    }

    private static IBBAdSystem plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("BBAdSystem");
        return plugin instanceof IBBAdSystem ? (IBBAdSystem) plugin : null;
    }

    /**
     * Without the plugin the write is lost; nothing is kept here, so a plugin registered
     * afterwards never sees it.
     */
    public static void setADData(String type, String json) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) {
            plugin.setADData(type, json);
        }
    }

    public static String getADData(String type) {
        IBBAdSystem plugin = plugin();
        // While the plugin is missing, every type reads as "".
        return plugin == null ? "" : plugin.getADData(type);
    }
}
