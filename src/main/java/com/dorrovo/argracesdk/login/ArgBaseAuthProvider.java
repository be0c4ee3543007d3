/*
 * Implements the shared account calls of the auth provider. Each working method builds a parameter
 * map, sends it through the user-service client's request interface on an io thread, and passes
 * the result to the given callback's success or failure method. The login, code and sign-out
 * methods are empty here; subclasses fill them in and call them through super first. Token refresh
 * decides locally, using the day-based expiry check below, whether a new token is needed, and
 * stores the resulting authorization in the shared session manager. The avatar upload alone signs
 * its own multipart fields instead of sending a plain map.
 */
package com.dorrovo.argracesdk.login;

import android.text.TextUtils;

import com.dorrovo.argracesdk.ArgLoginManager;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgUser;
import com.dorrovo.argracesdk.login.entity.AppQuestionDetailEntity;
import com.dorrovo.argracesdk.login.entity.AppQuestionEntity;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.BaseObserver1;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.network.interceptor.CodeMachine;
import com.dorrovo.argracesdk.utils.BitmapUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ArgBaseAuthProvider implements ArgAuthProvider {
    /**
     * Does nothing in this class; the code-based provider overrides it and calls this first.
     */
    @Override
    public void fetchCode(String mobile,int type, ArgHttpCallback<Object> argHttpCallback) {

    }

    @Override
    public void verificationCode(String mobile,String authCode, ArgHttpCallback<Object> argHttpCallback) {

    }

    @Override
    public void signOut(final ArgHttpCallback<Object> argHttpCallback) {
    }

    @Override
    public void updateUserNickName(String nickName, final ArgHttpCallback<ArgUser> argHttpCallback) {
        // Without a callback there is nowhere to deliver the result, so no request is sent at all.
        if (argHttpCallback == null) {
            return;
        }
        final ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        // An empty or null nickname leaves the map empty, so the request is still sent but carries
        // no nickname field.
        if (!TextUtils.isEmpty(nickName))
            params.put("nickname", nickName);

        // subscribeOn moves the request onto an io thread; this chain adds no observeOn, so the
        // callback is not switched back to the main thread here.
        argHTTPClient.sServerInstance.updateUserInfo("/api/v1/user/modify_user", params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgUser>() {
                    @Override
                    public void onSuccess(ArgUser argUser) {
                        argHttpCallback.argHttpSuccessCallback(argUser);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    @Override
    public void updateUserAvatar(String iconPath, final ArgHttpCallback<ArgUser> argHttpCallback) {
        // The upload sends the compressed copy rather than the original file, so the name in the
        // form part is that of the compressed path.
        String compressPath = BitmapUtil.compressImage(iconPath);
        File file = new File(compressPath);
        final ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Map<String, RequestBody> params = new HashMap<>();
        Map<String, String> signParams = new HashMap<>();
        signParams.put("appKey", ArgSessionManager.sharedInstance().systemSettings.appKey);
        // Unix time in whole seconds; the same string is both signed and sent, so the sent field
        // matches the one in the signature.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        signParams.put("timestamp", timestamp);
        signParams.put("accessToken", ArgSessionManager.sharedInstance().getAuthorization().getAccessToken());

        // The signature covers exactly appKey, timestamp and accessToken, so each value sent below
        // must equal what is signed here, or the two would no longer match.
        String signStr = CodeMachine.signByFormBody(null, signParams);

        // Each text field is wrapped as a form-data body so that it travels as its own multipart
        // part next to the file.
        params.put("sign", RequestBody.create(MultipartBody.FORM, signStr));
        params.put("appKey", RequestBody.create(MultipartBody.FORM, ArgSessionManager.sharedInstance().systemSettings.appKey));
        params.put("timestamp", RequestBody.create(MultipartBody.FORM, timestamp));
        params.put("accessToken", RequestBody.create(MultipartBody.FORM, ArgSessionManager.sharedInstance().getAuthorization().getAccessToken()));

        argHTTPClient.sServerInstance.uploadUserAvatar("/api/v1/user/icon_upload", body, params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgUser>() {
                    @Override
                    public void onSuccess(ArgUser argUser) {
                        argHttpCallback.argHttpSuccessCallback(argUser);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    @Override
    public void fetchUserProfile(final ArgHttpCallback<ArgUser> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        final ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        HashMap<String, String> params = new HashMap<>();
        argHTTPClient.sServerInstance.fetchUserInfo("/api/v1/user/get_user_info", params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgUser>() {
                    @Override
                    public void onSuccess(ArgUser argUser) {
                        argHttpCallback.argHttpSuccessCallback(argUser);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    @Override
    public void deleteAccount(ArgHttpCallback<Object> argHttpCallback) {

    }

    public void fetchUsuallyQuestionList(final ArgHttpCallback<AppQuestionEntity> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        final ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        HashMap<String, String> params = new HashMap<>();
        // Asks for page 1 with a page size of 1000, so the whole list is expected in a single
        // response rather than in pages.
        params.put("pageSize", 1000 + "");
        params.put("pageNum", 1 + "");
        argHTTPClient.sServerInstance.fetchUsuallyQuestionList("/api/v1/user/question", params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<AppQuestionEntity>() {
                    @Override
                    public void onSuccess(AppQuestionEntity appQuestionEntity) {
                        argHttpCallback.argHttpSuccessCallback(appQuestionEntity);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });

    }


    public void fetchUsuallyQuestionDetail(String id, final ArgHttpCallback<AppQuestionDetailEntity> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        final ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        HashMap<String, String> params = new HashMap<>();
        // The id is sent unchanged as questionId; a null id is put into the map as a null value.
        params.put("questionId", id);
        argHTTPClient.sServerInstance.fetchUsuallyQuestionDetail("/api/v1/user/question/detail", params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<AppQuestionDetailEntity>() {
                    @Override
                    public void onSuccess(AppQuestionDetailEntity appQuestionDetailEntity) {
                        argHttpCallback.argHttpSuccessCallback(appQuestionDetailEntity);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }


    @Override
    public void refreshUserToken(ArgAuthorization argAuthorization, final ArgHttpCallback<ArgAuthorization> argHttpCallback) {
        // Returns without a result if either argument is null, so in that case the caller's
        // callback is never invoked.
        if (argHttpCallback == null || argAuthorization == null) {
            return;
        }
        ArgAuthorization auth = argAuthorization;

        // A refresh is requested when the token or the expiry period is empty or no time remains;
        // for example, an expirePeriod of 7 with updateAt four days ago gives 3 and skips the
        // refresh, while updateAt eight days ago gives 0 and refreshes.
        if (null == auth || TextUtils.isEmpty(auth.getAccessToken()) || TextUtils.isEmpty(auth.getExpirePeriod())
                || getSecondsToExpiry(auth) <= 0) {
            final ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
            HashMap<String, String> params = new HashMap<>();
            argHTTPClient.sServerInstance.refreshToken("/api/v1/auth/token/refresh", params).subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<ArgAuthorization>() {
                        @Override
                        public void onSuccess(ArgAuthorization argUser) {
                            ArgAuthorization authorization = argUser;
                            // Stamping updateAt with the current time restarts the count that
                            // getSecondsToExpiry measures from.
                            authorization.setUpdateAt(new Date());
                            // The new authorization is stored in the session manager before the
                            // callback runs, so callers see it as current.
                            ArgSessionManager.sharedInstance().configAuthorization(authorization);

                            argHttpCallback.argHttpSuccessCallback(authorization);
                        }

                        @Override
                        public void onFailure(ArgHTTPError e) {
                            argHttpCallback.argHttpFailureCallbak(e);
                        }
                    });

        } else {
            // Still valid: the existing authorization is stored again and reported at once on the
            // calling thread, with no network call.
            ArgSessionManager.sharedInstance().configAuthorization(auth);
            argHttpCallback.argHttpSuccessCallback(auth);
        }
    }

    /**
     * Computes expirePeriod minus the whole days elapsed since updateAt, never below zero.
     */
    public int getSecondsToExpiry(ArgAuthorization argAuthorization) {
        ArgAuthorization authorization = argAuthorization;
        Date date = authorization.getUpdateAt();
        // Parsed before the null check, so a non-numeric period throws NumberFormatException even
        // when updateAt is null.
        Integer expires = Integer.valueOf(authorization.getExpirePeriod());

        // An authorization with no updateAt counts as expired, which makes refreshUserToken
        // request a new token.
        if (null == date)
            return 0;
        long diff = new Date().getTime() - date.getTime();
        // Elapsed time is truncated to whole days: 3.9 days counts as 3, so a period of 7 leaves
        // 4.
        long toExpiry = expires - (diff / (24 * 60 * 60 * 1000));
        return (int) Math.max(0, toExpiry);
    }

    /**
     * Empty here; the phone providers override it with their own login requests.
     */
    @Override
    public void authenticate(ArgLoginManager argLoginManager, ArgHttpCallback<ArgAuthorization> argHttpCallback) {

    }

    @Override
    public void fetchOssToken(final ArgHttpCallback<ArgOSSConfig> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        final ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        HashMap<String, String> params = new HashMap<>();
        argHTTPClient.sServerInstance.fetchOSSToken("/api/v1/oss/get_oss_token", params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver1() {
                    @Override
                    public void onSuccess(ArgOSSConfig oss) {
                        argHttpCallback.argHttpSuccessCallback(oss);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
}
