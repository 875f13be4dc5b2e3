/*
 * SdkConfigRequester calls onSuccess after saving the switches, and onFail with a status or error
 * text.
 */
package com.jalnoren.plugin.admanager.callback;

/**
 * 第三方 SDK 配置请求结束的回调。
 */
public interface SdkConfigCallback {

    void onSuccess();

    void onFail(String errorMsg);
}
