package com.dorrovo.argracesdk;

/**
 * 通用回调: 成功值 T, 失败值 E.
 */
public interface ArgCommonCallback<T, E> {
    void argSuccessCallback(T result);

    void argHttpFailureCallbak(E error);
}
