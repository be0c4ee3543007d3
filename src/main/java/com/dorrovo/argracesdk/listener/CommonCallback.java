/*
 * A result callback with a success path that carries the response and a failure path that carries
 * a code and a message.
 */
package com.dorrovo.argracesdk.listener;

/**
 * 推送注册/解绑结果回调.
 */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
