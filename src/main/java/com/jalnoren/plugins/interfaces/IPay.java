/*
 * Contract behind PayPao: one call that starts paying for a plan with its price and success tip.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The pay plugin.
 */
public interface IPay {

    void toPay(String payPlansId, String payPlansPrice, String paySuccessTip);
}
