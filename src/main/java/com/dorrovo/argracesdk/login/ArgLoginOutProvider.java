/*
 * Adds a server sign-out to the base provider: it reports failure at once when the device has no
 * network, and otherwise posts to the logout endpoint and passes the result to the callback.
 */
package com.dorrovo.argracesdk.login;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ArgLoginOutProvider extends ArgBaseAuthProvider {

    @Override
    public void signOut(final ArgHttpCallback<Object> argHttpCallback) {
        super.signOut(argHttpCallback);
        // When offline, no request is made and the failure callback receives null instead of an
        // ArgHTTPError, so callers must accept a null error.
        if (!NetworkUtils.isConnected()) {
            //通知服务器退出出错
            argHttpCallback.argHttpFailureCallbak(null);
            return;
        };
        final ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        HashMap<String, String> params = new HashMap<>();
        argHTTPClient.sServerInstance.signOut("/api/v1/user/logout", params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object authorization) {
                        argHttpCallback.argHttpSuccessCallback(authorization);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
}
