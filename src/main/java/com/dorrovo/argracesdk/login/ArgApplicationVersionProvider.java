/*
 * Asks the user service whether a newer app version exists and passes the answer to the caller's
 * callback. The request carries the given version and a fixed mobileOS value of "android".
 * BaseObserver splits the reply into either an AppVersionEntity or an ArgHTTPError.
 */
package com.dorrovo.argracesdk.login;

import com.dorrovo.argracesdk.login.entity.AppVersionEntity;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.network.service.ServerUrl;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查应用新版本
 */
public class ArgApplicationVersionProvider {

    public void checkAppVersion(String version, final ArgHttpCallback<AppVersionEntity> argHttpCallback) {
        // Without a callback there is nowhere to deliver the answer, so no request is sent.
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The version is stored as given; HashMap accepts null here.
        params.put("version", version);
        params.put("mobileOS", "android");
        // The call subscribes on the io scheduler and has no observeOn, so both callbacks also run
        // on an io thread rather than the main thread.
        ArgHTTPClient.userServiceClient().sServerInstance.checkAppVersion(ServerUrl.CHECK_APP_VERSION, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<AppVersionEntity>() {
                    @Override
                    public void onSuccess(AppVersionEntity result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
}
