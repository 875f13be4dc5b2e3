/*
 * Events a banner sends to its host. Most carry the plugin name; the DG methods carry a dg string
 * or nothing.
 */
package com.jalnoren.interfaces;

/**
 * What a banner reports to its host.
 */
public interface IBannerCallback {

    void onRequest(String plugin);

    void onErrorDG(String dg);

    void onExposure(String plugin);

    void onExposureDG();

    void onError(String plugin, String error);

    void onDismiss(String plugin);

    void onCreate(String plugin);

    void onClick(String plugin);

    void onLeaveApp(String plugin);
}
