/*
 * Interstitial plugin contract; after init, loading and showing are addressed by adUnitId.
 */
package com.jalnoren.interfaces;

/**
 * An advertiser's interstitial plugin.
 */
public interface IInterstitial {

    boolean check(String adAppId, String adUnitId);

    void init(IInterstitialCallback callback, String adFormat, String adAppId, String adUnitId);

    boolean isLoaded(String adUnitId);

    void show(String adUnitId);
}
