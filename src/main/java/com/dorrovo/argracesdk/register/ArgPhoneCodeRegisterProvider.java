/*
 * Requests an SMS auth code for a mobile number and a numeric type by posting both as string form
 * fields to the user service's get_auth_code endpoint, then hands the raw response or the
 * ArgHTTPError to the caller's callback. fetchRegisterCode reuses fetchCode with type 0.
 */
package com.dorrovo.argracesdk.register;

import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgPhoneCodeRegisterProvider extends ArgBaseRegisterProvider {

    @Override
    public void fetchCode(String mobile, int type, final ArgHttpCallback<Object> argHttpCallback) {
        // The parent's fetchCode runs first, even when the callback is null and no request
        // follows.
        super.fetchCode(mobile, type, argHttpCallback);
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // type is sent as its decimal text, so 0 goes out as "0".
        params.put("type", String.valueOf(type));
        ArgHTTPClient.userServiceClient().sServerInstance.registerAuthCode("/api/v1/user/get_auth_code", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    @Override
    public void fetchRegisterCode(String mobile, ArgHttpCallback<Object> argHttpCallback) {
        // 0注册，2重置密码
        fetchCode(mobile, 0, argHttpCallback);
    }
}
