/*
 * Static front for the "ParentCenter" plugin, which handles sign-in and purchases: every call
 * resolves the plugin through PluginUtil and forwards its arguments unchanged. With no plugin, the
 * void calls do nothing and checkIsPaid answers false.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IParentCenter;
import com.jalnoren.utils.PluginUtil;

/**
 * Calls the ParentCenter plugin; without it, nothing is bought.
 */
public final class ParentCenterPao {

    private ParentCenterPao() {
    }

    /**
     * Resolved per call; an entry under "ParentCenter" that isn't an IParentCenter counts as
     * missing.
     */
    private static IParentCenter plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("ParentCenter");
        return plugin instanceof IParentCenter ? (IParentCenter) plugin : null;
    }

    public static void payToLogin(String from) {
        IParentCenter plugin = plugin();
        if (plugin != null) {
            plugin.payToLogin(from);
        }
    }

    public static void getSkuDetails() {
        IParentCenter plugin = plugin();
        if (plugin != null) {
            plugin.getSkuDetails();
        }
    }

    public static void thirdPay(String productId, String dis) {
        IParentCenter plugin = plugin();
        if (plugin != null) {
            plugin.thirdPay(productId, dis);
        }
    }

    public static void restorePurchase() {
        IParentCenter plugin = plugin();
        if (plugin != null) {
            plugin.restorePurchase();
        }
    }

    /**
     * False both for a missing plugin and for an unpaid product; the caller can't tell them apart.
     */
    public static boolean checkIsPaid(String productId) {
        IParentCenter plugin = plugin();
        return plugin != null && plugin.checkIsPaid(productId);
    }
}
