/*
 * Generic result callback handed to the SDK's request methods, such as ArgSceneManager's.
 */
package com.dorrovo.argracesdk.network.callback;

import com.dorrovo.argracesdk.network.ArgHTTPError;

/**
 * 网络请求回调: 成功时带回结果, 失败时带回 ArgHTTPError.
 */
public interface ArgHttpCallback<T> {
    void argHttpSuccessCallback(T result);

    void argHttpFailureCallbak(ArgHTTPError error);
}
