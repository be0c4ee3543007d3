/*
 * Logs in with a phone number and an SMS code, and also requests and checks such codes.
 * authenticate first calls the code-check endpoint and moves on to the login call only on a 200
 * result, storing the returned authorization in the login manager's session manager before the
 * callback. fetchCode and verificationCode are standalone requests whose results go straight to
 * the callback without touching the session.
 */
package com.dorrovo.argracesdk.login;

import android.text.TextUtils;

import com.dorrovo.argracesdk.ArgLoginManager;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.network.entity.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgPhoneCodeAuthProvider extends ArgBaseAuthProvider {

    /**
     * Phone and code are fixed at construction and reused by every authenticate call;
     * registrationId is optional.
     */
    private final String phone;
    private final String code;
    private String registrationId;

    /**
     * This constructor leaves registrationId null; authenticate then leaves it out of the request.
     */
    public ArgPhoneCodeAuthProvider(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public ArgPhoneCodeAuthProvider(String phone, String code, String registrationId) {
        this.phone = phone;
        this.code = code;
        this.registrationId = registrationId;
    }

    @Override
    public void fetchCode(String mobile, int type, final ArgHttpCallback<Object> argHttpCallback) {
        super.fetchCode(mobile,type, argHttpCallback);
        // Returns before any request when there is no callback to report to.
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The type is sent as its decimal string, so 1 becomes "1".
        params.put("type", String.valueOf(type));
        ArgHTTPClient.userServiceClient().sServerInstance.registerAuthCode("/api/v1/user/get_auth_code", params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object argToken) {
                        argHttpCallback.argHttpSuccessCallback(argToken);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    @Override
    public void authenticate(final ArgLoginManager argLoginManager, final ArgHttpCallback<ArgAuthorization> argHttpCallback) {
        super.authenticate(argLoginManager, argHttpCallback);
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();

        // One map feeds both the code check and the login, so both receive mobile, authCode and
        // the optional registrationId.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("authCode", code);
        // Null when the two-argument constructor was used: then not sent.
        if (!TextUtils.isEmpty(registrationId)) params.put("registrationId", registrationId);
        // Built here but subscribed only by the flatMap below, after the check has returned code
        // 200.
        final Observable loginObserable =  argHTTPClient.sServerInstance.login("/api/v1/user/login", params);

        // log in only after the code check succeeded
        argHTTPClient.sServerInstance.checkAuthCode("/api/v1/user/check_auth_code", params)
                .flatMap(new Function<BaseResponse<Boolean>, ObservableSource<BaseResponse<ArgAuthorization>>>() {
                    @Override
                    public ObservableSource<BaseResponse<ArgAuthorization>> apply(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        // Any code other than 200 stops before login: for example, a check result
                        // with code 400 throws ArgHTTPError(400, errmsg), which ends the chain
                        // with an error instead of a login.
                        if (booleanBaseResponse.getCode() == 200){
                            return loginObserable;
                        }else{
                            throw new ArgHTTPError(booleanBaseResponse.getCode(),booleanBaseResponse.getErrmsg());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgAuthorization>() {
                    @Override
                    public void onSuccess(ArgAuthorization authorization) {
                        // As in the password provider, the session is configured before the caller
                        // hears of success.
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
    public void verificationCode(String mobile,String authCode, final ArgHttpCallback<Object> argHttpCallback) {
        // Checks the code only; unlike authenticate, it stores nothing and passes the result to
        // the callback unchanged.
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("authCode", authCode);
        // Posts to the same check endpoint that authenticate uses, here through the
        // registerAuthCode request method.
        argHTTPClient.sServerInstance.registerAuthCode("/api/v1/user/check_auth_code", params)
                .subscribeOn(Schedulers.io())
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
