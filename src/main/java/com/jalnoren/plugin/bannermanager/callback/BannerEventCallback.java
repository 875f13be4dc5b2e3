package com.jalnoren.plugin.bannermanager.callback;

/**
 * Callbacks for banner ad events.
 */
public interface BannerEventCallback {

    /**
     * Each method reports one banner event for an advertiser name and media id.
     */
    void recordClick(String name, String mediaId);

    void recordSuccess(String name, String mediaId);

    void recordFailure(String name, String mediaId);

    void recordShow(String name, String mediaId);

    void recordLoad(String name, String mediaId);

    void recordError(String name, String mediaId);

}
