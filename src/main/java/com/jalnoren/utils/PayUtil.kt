/*
 * Pay is open only when the stored "pay_state" is "1"; a missing key reads as "0".
 */
package com.jalnoren.utils

/**
 * The pay switch that the SDK config stores.
 */
object PayUtil {

    fun isPayOpen(): Boolean {
        return "1" == SpUtil.getString("pay_state", "0")
    }
}
