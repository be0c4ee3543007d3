/*
 * Adapts an RxJava Observer of ArgOSSConfig to a success/failure pair: onNext decides by the
 * reply's own status code, and any stream error becomes an ArgHTTPError through
 * BaseObserver.toHttpError.
 */
package com.dorrovo.argracesdk.network;

import com.dorrovo.argracesdk.login.ArgOSSConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * OSS token 的回复不带 BaseResponse 外壳, 结果码在 "StatusCode" 中 (200 成功).
 */
public abstract class BaseObserver1 implements Observer<ArgOSSConfig> {

    public abstract void onSuccess(ArgOSSConfig config);

    public abstract void onFailure(ArgHTTPError error);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ArgOSSConfig config) {
        // A delivered object can still be a failure, e.g. status 403 gives ArgHTTPError(403,
        // "StatusCode 403").
        if (config.getStatusCode() == BaseObserver.SUCCESS_CODE) {
            onSuccess(config);
        } else {
            onFailure(new ArgHTTPError(config.getStatusCode(), "StatusCode " + config.getStatusCode()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(BaseObserver.toHttpError(e));
    }

    @Override
    public void onComplete() {
    }
}
