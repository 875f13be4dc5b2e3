/*
 * Kotlin object front for the "GooglePlayPurchases" plugin; isAllow resolves it per call and
 * answers false when it is missing or of another type.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import com.jalnoren.utils.PluginUtil

/**
 * Calls the GooglePlayPurchases plugin; without it, nothing is bought.
 */
object GooglePlayPurchasesPao {

    fun isAllow(): Boolean =
        (PluginUtil.getPlugin("GooglePlayPurchases") as? IGooglePlayPurchases)?.isAllow() ?: false
}
