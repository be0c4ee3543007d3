/*
 * Logs in with a phone number and password, optionally with an SMS code and a registration id. The
 * constructor fixes the request parameters once; authenticate sends them to the login endpoint
 * and, on success, stores the returned authorization in the login manager's session manager before
 * reporting it.
 */
package com.dorrovo.argracesdk.login;

import android.text.TextUtils;

import com.dorrovo.argracesdk.ArgLoginManager;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgPhoneAuthProvider extends ArgBaseAuthProvider {
    /**
     * Public and mutable, so anything that changes this map before authenticate changes what is
     * sent.
     */
    public Map<String, String> params;
    public ArgPhoneAuthProvider(String phone,String pwd,String authCode,String registrationId) {
        this.params =  new HashMap<>();
        // mobile and password are always put, even when null; sms and registrationId are added
        // only when non-empty.
        this.params.put("mobile",phone);
        this.params.put("password",pwd);
        if (!TextUtils.isEmpty(authCode)){
            this.params.put("sms",authCode);
        }
        if(!TextUtils.isEmpty(registrationId)){
            this.params.put("registrationId",registrationId);
        }
    }

    @Override
    public void authenticate(final ArgLoginManager argLoginManager, final ArgHttpCallback<ArgAuthorization> argHttpCallback) {
        super.authenticate(argLoginManager, argHttpCallback);
        ArgHTTPClient.userServiceClient().sServerInstance.login("/api/v1/user/login", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgAuthorization>() {
                    @Override
                    public void onSuccess(ArgAuthorization authorization) {
                        // Stored before the callback so the session is already configured when the
                        // caller reacts.
                        argLoginManager.sessionManager.configAuthorization(authorization);
                        argHttpCallback.argHttpSuccessCallback(authorization);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    @Override
    public void deleteAccount(ArgHttpCallback<Object> argHttpCallback) {
        super.deleteAccount(argHttpCallback);
    }
}
