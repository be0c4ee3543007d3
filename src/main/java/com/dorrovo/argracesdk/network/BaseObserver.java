/*
 * A base class that subscribers extend to receive typed results. onNext and onError each end in
 * exactly one call to onSuccess or onFailure, so subclasses implement only those two methods.
 */
package com.dorrovo.argracesdk.network;

import com.dorrovo.argracesdk.network.entity.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 统一处理 BaseResponse: code 200 交给 onSuccess(object), 其他 code 交给 onFailure(code, errmsg);
 * 流中抛出的 ArgHTTPError 原样交出, 其余异常 (连接失败, 超时, 解析失败) 记为 NET_WORK_ERROR.
 * 回调运行在订阅所在线程 (SDK 中均为 io 线程).
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    static final int SUCCESS_CODE = 200;

    public abstract void onSuccess(T result);

    public abstract void onFailure(ArgHTTPError error);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Only code 200 counts as success. For example, code 1003 becomes ArgHTTPError(1003,
        // errmsg) and is passed to onFailure.
        if (response.getCode() == SUCCESS_CODE) {
            onSuccess(response.getObject());
        } else {
            onFailure(new ArgHTTPError(response.getCode(), response.getErrmsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(toHttpError(e));
    }

    @Override
    public void onComplete() {
    }

    static ArgHTTPError toHttpError(Throwable e) {
        if (e instanceof ArgHTTPError) {
            return (ArgHTTPError) e;
        }
        // String.valueOf turns a null message into the text "null" rather than a null errorMsg.
        return new ArgHTTPError(ArgHTTPError.ErrorType.NET_WORK_ERROR.getErrorCode(), String.valueOf(e.getMessage()));
    }
}
