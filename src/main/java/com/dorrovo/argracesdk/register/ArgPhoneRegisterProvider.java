/*
 * Drives phone sign-up in two steps against the user service: fetchRegisterCode asks for an auth
 * code with type "0", then registerNewer posts the mobile, the received code and the
 * Base64-encoded password to the register endpoint. Each method returns early without any request
 * when the callback is null. Each request is subscribed on the RxJava io scheduler with no
 * observeOn, so callbacks arrive off the main thread.
 */
package com.dorrovo.argracesdk.register;

import android.util.Base64;

import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgPhoneRegisterProvider extends ArgBaseRegisterProvider{
    @Override
    public void fetchRegisterCode(String mobile, ArgHttpCallback<Object> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "0");
        ArgHTTPClient
                .userServiceClient()
                .sServerInstance
                .registerAuthCode("/api/v1/user/get_auth_code",params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The callback gets a Boolean rather than the payload: any non-null body,
                        // even an empty object, yields true, and a null body yields false.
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

    @Override
    public void registerNewer(String authCode, String mobile, String password, ArgHttpCallback<Object> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("authCode", authCode);
        // The password is not sent as typed: its bytes in the platform default charset are
        // Base64-encoded with the DEFAULT flag, so "abc" goes out as "YWJj" followed by a line
        // break.
        params.put("password", Base64.encodeToString(password.getBytes(),Base64.DEFAULT));
        ArgHTTPClient
                .userServiceClient()
                .sServerInstance
                .userRegister("/api/v1/user/register",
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

}
