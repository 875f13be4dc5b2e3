/*
 * Static front for the "Pay" plugin: toPay forwards a plan id, price and success tip, and
 * hasPayPlugin tells callers beforehand whether that call will reach a plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IPay;
import com.jalnoren.utils.PluginUtil;

/**
 * Calls the Pay plugin.
 */
public final class PayPao {

    private PayPao() {
    }

    private static IPay plugin() {
        Object plugin = PluginUtil.INSTANCE.getPlugin("Pay");
        return plugin instanceof IPay ? (IPay) plugin : null;
    }

    public static boolean hasPayPlugin() {
        return plugin() != null;
    }

    public static void toPay(String payPlansId, String payPlansPrice, String paySuccessTip) {
        IPay plugin = plugin();
        if (plugin != null) {
            // Without a plugin the request is dropped with no error; hasPayPlugin is the way to
            // find that out first.
            plugin.toPay(payPlansId, payPlansPrice, paySuccessTip);
        }
    }
}
