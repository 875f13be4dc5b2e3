/*
 * Forwards a parents' check request to the plugin registered as "Verify", and does nothing when
 * nothing under that name implements IVerify.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.utils.PluginUtil;

/**
 * Calls the Verify plugin (the parents' check).
 */
public final class VerifyPao {

    private VerifyPao() {
    }

    private static IVerify plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("Verify");
        // A missing plugin, or one that is not an IVerify, gives null here, so each caller must
        // test for null before using it.
        return plugin instanceof IVerify ? (IVerify) plugin : null;
    }

    public static void showVerify(int type, int code, String title, int orientation) {
        IVerify plugin = plugin();
        if (plugin != null) {
            plugin.showVerify(type, code, title, orientation);
        }
    }
}
