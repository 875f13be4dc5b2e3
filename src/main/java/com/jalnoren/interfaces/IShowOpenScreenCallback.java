/*
 * Show, dismiss and error reports from a startup ad, each with its plugin name.
 */
package com.jalnoren.interfaces;

/**
 * What an open-screen (startup) ad reports while it is shown.
 */
public interface IShowOpenScreenCallback {

    void onShow(String plugin);

    void onDismiss(String plugin);

    void onError(String plugin, String error);
}
