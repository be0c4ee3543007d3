/*
 * Logs in with an email and password. The constructor stores both in a request map, and
 * authenticate posts that map to the user service on an io thread. On success, the returned
 * authorization goes into the session before the caller is notified. On failure, only the callback
 * runs.
 */
package com.dorrovo.argracesdk.login;

import com.dorrovo.argracesdk.ArgLoginManager;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.network.service.ServerUrl;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱 + 密码登录
 */
public class ArgEmailAuthProvider extends ArgBaseAuthProvider {
    /**
     * The map is built once per provider, so repeated authenticate calls resend the same
     * credentials.
     */
    private final Map<String, String> params = new HashMap<>();

    public ArgEmailAuthProvider(String email, String pwd) {
        params.put("email", email);
        params.put("password", pwd);
    }

    @Override
    public void authenticate(final ArgLoginManager argLoginManager, final ArgHttpCallback<ArgAuthorization> argHttpCallback) {
        // The base step runs before the login request is sent.
        super.authenticate(argLoginManager, argHttpCallback);
        ArgHTTPClient.userServiceClient().sServerInstance.emailLogin(ServerUrl.LOGIN_EMAIL, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgAuthorization>() {
                    @Override
                    public void onSuccess(ArgAuthorization authorization) {
                        // The authorization is stored first, so code reacting to the success
                        // callback already finds the session configured.
                        argLoginManager.sessionManager.configAuthorization(authorization);
                        argHttpCallback.argHttpSuccessCallback(authorization);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        // The session is left unchanged on failure.
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
}
