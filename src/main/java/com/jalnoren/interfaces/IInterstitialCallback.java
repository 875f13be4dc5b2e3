/*
 * Load, click, close, show and sendUmAdKey reports from an interstitial, each with the advertiser
 * name and id.
 */
package com.jalnoren.interfaces;

/**
 * What an interstitial plugin reports, with the advertiser name and id.
 */
public interface IInterstitialCallback {

    void loadFailure(String name, String id);

    void loadSuccess(String name, String id);

    void sendClickCb(String name, String id);

    void sendCloseCb(String name, String id);

    void sendShowCb(String name, String id);

    void sendUmAdKey(String name, String id);
}
