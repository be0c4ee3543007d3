/*
 * Passes each call on, buffers its response body, and for successful responses other than login
 * and token refresh checks whether the JSON code equals TOKEN_INVALID. On that code it takes a
 * class-wide lock. There it either sees that the shared ArgSessionManager authorization was
 * replaced since this call was sent, or it starts a refreshToken call and blocks on a latch until
 * the RxJava callbacks store the new authorization or give up. A successful renewal re-sends the
 * original request once, and a failed one returns a synthesized token-invalid body. Every other
 * path returns the response with its buffered body put back.
 */
package com.dorrovo.argracesdk.network.interceptor;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.HttpUtils;
import com.dorrovo.argracesdk.network.entity.BaseResponse;
import com.dorrovo.argracesdk.network.service.ServerUrl;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Has no fields of its own; the state it relies on is the ArgSessionManager singleton and the lock
 * on this class object, both shared by all threads running this interceptor.
 */
public class ArgCustomRespInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The authorization this call goes out with (SecureSignInterceptor, after this one, signs it).
        ArgAuthorization sentAuthorization = ArgSessionManager.sharedInstance().getAuthorization();
        // The authorization is read before this network call so that, if another thread refreshes
        // while this one waits, the reference check under the lock sees the change.
        Response response = chain.proceed(request);
        //获取返回值类型
        MediaType type = response.body().contentType();
        //获取返回值内容
        String respStr = response.body().string();
        // Login and refresh responses skip the check, so a token-invalid answer from the refresh
        // endpoint cannot start another refresh; non-2xx responses also pass straight through.
        // Both tests are substring matches on the full URL.
        if (!request.url().toString().contains(ServerUrl.USER_LOGIN) && !request.url().toString().contains(ServerUrl.USER_TOKEN_REFRESH) && response.isSuccessful()) {
            try {
                // A body that is not JSON throws here, and an empty body makes Gson return null so
                // getCode throws; both cases land in the generic catch and the buffered response
                // is returned.
                BaseResponse baseResponse = new Gson().fromJson(respStr, BaseResponse.class);
                if (baseResponse.getCode() == ArgHTTPError.ErrorType.TOKEN_INVALID.getErrorCode()) {
                    // 在这里调用刷新认证接口
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    // A one-element array lets the anonymous callbacks record the outcome; the
                    // latch countdown happens before await returns, which makes that write visible
                    // to this thread.
                    final boolean[] isSuccess = {false};
                    ArgSessionManager sessionManager = ArgSessionManager.sharedInstance();
                    // Empty map: the refresh call sends no parameters of its own.
                    HashMap<String, String> parameterMap = new HashMap<>();
                    // Refreshes go one at a time. A call that met the expired token after another
                    // call has renewed it only retries: a second refresh, signed with the new token,
                    // would withdraw that token under the other call's retry.
                    synchronized (ArgCustomRespInterceptor.class) {
                        // Reference comparison. Example: calls A and B both leave with
                        // authorization T1 and both get TOKEN_INVALID; A refreshes and stores T2;
                        // B then enters the lock, finds T2 is not T1, and only retries.
                        if (sessionManager.getAuthorization() != sentAuthorization) {
                            isSuccess[0] = true;
                            countDownLatch.countDown();
                        } else {
                            // Callbacks are delivered on a new thread, not on this one, which is
                            // about to block in await while holding the lock.
                            ArgHTTPClient.userServiceClient().sServerInstance.refreshToken(ServerUrl.USER_TOKEN_REFRESH, parameterMap).subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.newThread())
                                    .subscribe(new Consumer<BaseResponse<ArgAuthorization>>() {
                                        @Override
                                        public void accept(BaseResponse<ArgAuthorization> result) throws Exception {
                                            // Only code 200 counts as success; any other code
                                            // leaves isSuccess false and leads to the synthesized
                                            // token-invalid body.
                                            if (result.getCode() == 200) {
                                                LogUtils.d("WebSocket 获取的刷新accessToken->" + result.getObject());
                                                ArgAuthorization authorization = result.getObject();
                                                // Replacing the shared authorization gives later
                                                // callers a new object, so their reference check
                                                // skips a second refresh.
                                                sessionManager.configAuthorization(authorization);
                                                isSuccess[0] = true;
                                            }
                                            // Counted down on both outcomes; if no callback
                                            // counted down, the await below would block forever
                                            // with the class lock held, stalling every other
                                            // token-invalid call.
                                            countDownLatch.countDown();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // A refresh that fails with an error also releases the
                                            // latch, with isSuccess still false.
                                            countDownLatch.countDown();
                                        }
                                    });
                        }
                        // Waits with no timeout while holding the lock, so concurrent
                        // token-invalid calls queue here one at a time. An InterruptedException
                        // reaches the generic catch, and the buffered original response is
                        // returned.
                        countDownLatch.await();
                    }
                    // The retry goes out once through chain.proceed, and its response is returned
                    // as is, even if it again carries 1003. The request is still unsigned here
                    // (SecureSignInterceptor runs after this one), so the retry is signed afresh
                    // with the new token.
                    if (isSuccess[0]) {
                        // 刷新成功后重新发起原请求
                        return chain.proceed(request);
                    } else {
                        // 刷新失败，返回token失效
                        JsonObject object = new JsonObject();
                        // The OSS token path gets the code under StatusCode and every other path
                        // under code; both get msg.
                        if (request.url().toString().contains(ServerUrl.USER_GET_OSS_TOKEN)) {
                            object.addProperty("StatusCode", ArgHTTPError.ErrorType.TOKEN_INVALID.getErrorCode());
                        } else {
                            object.addProperty("code", ArgHTTPError.ErrorType.TOKEN_INVALID.getErrorCode());
                        }
                        object.addProperty("msg", "token失效");
                        MediaType mediaType = type;
                        // Keeps the original status line, headers and media type and swaps only
                        // the body, e.g. {"code":<TOKEN_INVALID code>,"msg":"token失效"}.
                        return response.newBuilder()
                                .body(okhttp3.ResponseBody.create(mediaType, object.toString()))
                                .build();
                    }
                }
            } catch (IOException e) {
                // Rethrown so that an I/O failure of the retried request reaches the caller
                // instead of being swallowed by the catch below.
                throw e;
            } catch (Exception e) {
                // Parse errors, null results and interruption end up here; execution then falls
                // through to return the buffered original response.
                e.printStackTrace();
            }
        }
        // string() consumed the body, so the response needs a new body built from the buffered
        // text before anything downstream can read it.
        Response newResponse = response.newBuilder()
                .body(okhttp3.ResponseBody.create(type, respStr))
                .build();
        return newResponse;
    }

    /**
     * Re-signs a form-encoded POST with the current appKey and access token. Requests without a
     * FormBody are returned unchanged. No longer used: the retry now re-enters SecureSignInterceptor.
     */
    private Request buildRequest(Request request) {
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            Request.Builder builder = request.newBuilder();
            Map<String, String> params = new HashMap<String, String>();
            params.put("appKey", ArgSessionManager.sharedInstance().systemSettings.appKey);
            FormBody.Builder newFormBodyBuilder = new FormBody.Builder().add("appKey", ArgSessionManager.sharedInstance().systemSettings.appKey);

            //新的签名算法需要增加accesstoken
            ArgAuthorization authorization = ArgSessionManager.sharedInstance().getAuthorization();
            if (authorization != null) {
                newFormBodyBuilder.add("accessToken", authorization.getAccessToken());
                params.put("accessToken", authorization.getAccessToken());
            }
            // The sign covers the original form fields together with appKey and, when present,
            // accessToken; this method adds no timestamp, while the POST path of
            // SecureSignInterceptor does.
            String signStr = CodeMachine.signByFormBody(formBody, params);
            newFormBodyBuilder.add("sign", signStr);


            FormBody formBodyResult = newFormBodyBuilder.build();
            MediaType type = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
            String requestStr = HttpUtils.requestBody2String(request.body());
            String resultStr = HttpUtils.requestBody2String(formBodyResult);
            // The original fields come first and are joined by & only when there are any: "a=1"
            // yields "a=1&appKey=…&sign=…", while an empty form yields just the added fields.
            String signProperty = requestStr + (requestStr.length() > 0 ? "&" : "") + resultStr;
            RequestBody newRequestBody =
                    RequestBody.create(type, signProperty);
            // post() replaces the body and sets the method to POST; the URL and headers stay as in
            // the original request.
            request = builder.post(newRequestBody).build();
        }
        return request;
    }
}
