/*
 * Static front for the "Account" plugin: every method resolves the plugin afresh through plugin()
 * and forwards to it. With no plugin the flags answer false, the strings answer "" and loginOut
 * does nothing, so callers cannot tell a missing plugin from a logged-out, unpaid user with empty
 * info.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccount;
import com.jalnoren.utils.PluginUtil;

/**
 * Calls the Account plugin; without it, the user is logged out and unpaid.
 */
public final class AccountPao {

    private AccountPao() {
    }

    /**
     * An object registered under "Account" that doesn't implement IAccount is treated as no
     * plugin.
     */
    private static IAccount plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("Account");
        return plugin instanceof IAccount ? (IAccount) plugin : null;
    }

    public static boolean isPaid() {
        IAccount plugin = plugin();
        // Short-circuit: isPaid() on the plugin runs only when a plugin exists.
        return plugin != null && plugin.isPaid();
    }

    public static boolean isLogin() {
        IAccount plugin = plugin();
        return plugin != null && plugin.isLogin();
    }

    public static String getUserInfo() {
        IAccount plugin = plugin();
        // The empty string stands for no plugin; the header and agreement getters below keep the
        // same rule.
        return plugin == null ? "" : plugin.getUserInfo();
    }

    public static String getHeaderInfo() {
        IAccount plugin = plugin();
        return plugin == null ? "" : plugin.getHeaderInfo();
    }

    public static String toPrivacyAgreementV() {
        IAccount plugin = plugin();
        return plugin == null ? "" : plugin.toPrivacyAgreementV();
    }

    public static String toPrivacyAgreementH() {
        IAccount plugin = plugin();
        return plugin == null ? "" : plugin.toPrivacyAgreementH();
    }

    public static String toUserAgreementV() {
        IAccount plugin = plugin();
        return plugin == null ? "" : plugin.toUserAgreementV();
    }

    public static String toUserAgreementH() {
        IAccount plugin = plugin();
        return plugin == null ? "" : plugin.toUserAgreementH();
    }

    public static void loginOut() {
        IAccount plugin = plugin();
        if (plugin != null) {
            plugin.loginOut();
        }
    }
}
