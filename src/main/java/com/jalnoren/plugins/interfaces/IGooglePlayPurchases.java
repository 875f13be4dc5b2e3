/*
 * Contract behind GooglePlayPurchasesPao: one yes-or-no query, isAllow.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The store purchases plugin.
 */
public interface IGooglePlayPurchases {

    boolean isAllow();
}
