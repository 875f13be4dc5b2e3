/*
 * Static front for the plugin registered as "AccountLogout": each call looks it up in PluginUtil
 * and does nothing when it is missing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccountLogout;
import com.jalnoren.utils.PluginUtil;

/**
 * Calls the AccountLogout plugin.
 */
public final class AccountLogoutPao {

    private AccountLogoutPao() {
    }

    /**
     * Looked up on every call, so a plugin registered later is still found; an entry of another
     * type counts as absent.
     */
    private static IAccountLogout plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("AccountLogout");
        return plugin instanceof IAccountLogout ? (IAccountLogout) plugin : null;
    }

    public static void showLogoutDialog(String title, String content) {
        IAccountLogout plugin = plugin();
        if (plugin != null) {
            plugin.showLogoutDialog(title, content);
        }
    }
}
