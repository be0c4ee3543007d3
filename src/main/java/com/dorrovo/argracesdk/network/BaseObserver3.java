/*
 * Observer for replies without the BaseResponse wrapper: each emitted object goes straight to
 * onSuccess, and stream errors reach onFailure after BaseObserver.toHttpError converts them.
 */
package com.dorrovo.argracesdk.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 不带 BaseResponse 外壳的第三方接口 (天气): 收到的对象直接交给 onSuccess.
 */
public abstract class BaseObserver3<T> implements Observer<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(ArgHTTPError error);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T result) {
        // No status is checked, so any object the stream emits counts as success.
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(BaseObserver.toHttpError(e));
    }

    @Override
    public void onComplete() {
    }
}
