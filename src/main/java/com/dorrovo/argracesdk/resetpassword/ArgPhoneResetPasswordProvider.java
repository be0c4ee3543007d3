/*
 * Resets a phone account's password in two requests. fetchResetCode asks the user service for an
 * auth code with type "2" and reports only whether a body came back. The four-argument
 * passwordReset then posts the mobile, that code and the Base64-encoded password to the
 * modify_user_info endpoint. Both skip the request entirely when the callback is null, and the
 * three-argument overload only defers to the parent.
 */
package com.dorrovo.argracesdk.resetpassword;

import android.util.Base64;

import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgPhoneResetPasswordProvider extends ArgBaseResetPasswordProvider {

    /**
     * Parameter order is mobile, password, authCode, which differs from registerNewer's
     * authCode-first order, so callers must pass arguments by position with care; the String
     * callback receives the response body unchanged.
     */
    @Override
    public void passwordReset(String mobile, String password, String authCode, ArgHttpCallback<String> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("authCode", authCode);
        //进行base64编码
        params.put("password", Base64.encodeToString(password.getBytes(),Base64.DEFAULT));
        ArgHTTPClient
                .userServiceClient()
                .sServerInstance
                .resetPwd("/api/v1/user/modify_user_info",
                        params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    @Override
    public void fetchResetCode(String mobile, ArgHttpCallback<Boolean> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Uses the same get_auth_code endpoint and parameter names as registration codes; only the
        // type value differs.
        params.put("type", "2");
        ArgHTTPClient
                .userServiceClient()
                .sServerInstance
                .registerAuthCode("/api/v1/user/get_auth_code",params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // A null body maps to false and anything else to true, so the caller never
                        // sees the response content.
                        boolean result = true;
                        if (data == null){
                            result = false;
                        }

                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    /**
     * Passes straight to the parent implementation and sends nothing itself here.
     */
    @Override
    public void passwordReset(String mobile, String password, ArgHttpCallback<Object> argHttpCallback) {
        super.passwordReset(mobile, password, argHttpCallback);
    }
}
