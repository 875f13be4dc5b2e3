/*
 * Receives banner ad notifications, each carrying a name and a media id, from request through load
 * result, exposure, click and close.
 */
package com.jalnoren.plugin.bannermanager.callback;

/**
 * Callbacks for banner ad events.
 */
public interface BannerEventCallback {

    void onAdFailedToLoad(String name, String mediaId);

    void onAdExplore(String name, String mediaId);

    void onAdLoaded(String name, String mediaId);

    void onAdClicked(String name, String mediaId);

    void onAdClose(String name, String mediaId);

    void onAdRequest(String name, String mediaId);

}
