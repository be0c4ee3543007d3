/*
 * Signs each outgoing request with the app key, a timestamp in seconds, the current access token
 * when a session has one, and a sign value that CodeMachine computes over the request's own fields
 * plus those additions. Form-encoded POST bodies are rebuilt with the extra fields appended, and
 * GET requests get them as extra query parameters; both also get an Accept-Language header. Other
 * methods, and POST bodies that are not a FormBody, pass through unchanged. The token is read from
 * the ArgSessionManager singleton on every call, so a request re-sent after a refresh is signed
 * with the new token.
 */
package com.dorrovo.argracesdk.network.interceptor;

import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.network.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SecureSignInterceptor implements Interceptor {
    private static final String REQUEST_METHOD_POST = "POST";
    private static final String REQUEST_METHOD_GET = "GET";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        String language = "zh_CN";
        // Starts at zh_CN and switches only for EN, so Chinese and any other language type both
        // send zh_CN.
        if (ArgSessionManager.sharedInstance().systemSettings.languageType != ArgSystemSettings.ArgLanguageType.ArgLanguageType_CN) {
            if (ArgSessionManager.sharedInstance().systemSettings.languageType == ArgSystemSettings.ArgLanguageType.ArgLanguageType_EN) {
                language = "en_US";
            }
        }
        if (REQUEST_METHOD_POST.equals(request.method())) {
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                Request.Builder builder = request.newBuilder();
                Map<String, String> params = new HashMap<String, String>();
                params.put("appKey", ArgSessionManager.sharedInstance().systemSettings.appKey);
                FormBody.Builder newFormBodyBuilder = new FormBody.Builder().add("appKey", ArgSessionManager.sharedInstance().systemSettings.appKey);
                // Whole seconds: 1234567 ms becomes "1234". The same string goes into both the
                // body and the sign input, so the two agree.
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                newFormBodyBuilder.add("timestamp", timestamp);
                params.put("timestamp", timestamp);
                //新的签名算法需要增加accesstoken
                ArgAuthorization authorization = ArgSessionManager.sharedInstance().getAuthorization();
                // Without an authorization, the accessToken field is left out of both the body and
                // the sign input, so logged-out calls are still signed.
                if (authorization != null) {
                    newFormBodyBuilder.add("accessToken", authorization.getAccessToken());
                    params.put("accessToken", authorization.getAccessToken());
                }
                String signStr = CodeMachine.signByFormBody(formBody, params);
                newFormBodyBuilder.add("sign", signStr);


                FormBody formBodyResult = newFormBodyBuilder.build();
                MediaType type = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
                String requestStr = HttpUtils.requestBody2String(formBody);
                String resultStr = HttpUtils.requestBody2String(formBodyResult);
                // The original encoded fields come first, then & only if there were any, then the
                // added fields, e.g. "a=1&appKey=…&timestamp=…&sign=…".
                String signProperty = requestStr + (requestStr.length() > 0 ? "&" : "") + resultStr;
                RequestBody newRequestBody =
                        RequestBody.create(type, signProperty);
                // post() keeps the method as POST and replaces the body with the combined string
                // under a fixed form-urlencoded UTF-8 type.
                request = builder.post(newRequestBody).addHeader("Accept-Language",language).build();
            }
        }  else if (REQUEST_METHOD_GET.equals(request.method()))
        {
            // 对get请求签名
            HttpUrl httpUrl = request.url();
            Set<String> serachSet = httpUrl.queryParameterNames();
            List<String> paramNameList = new ArrayList<>();
            paramNameList.addAll(serachSet);
            Map<String, String> signMap = new HashMap<>();
            for (int i = 0; i < paramNameList.size(); i++) {
                // queryParameter returns the first value for a name, so a repeated query name puts
                // only its first value into the sign input.
                signMap.put(paramNameList.get(i), httpUrl.queryParameter(paramNameList.get(i)));
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            ArgAuthorization authorization = ArgSessionManager.sharedInstance().getAuthorization();
            signMap.put("appKey", ArgSessionManager.sharedInstance().systemSettings.appKey);
            if (authorization != null) {
                signMap.put("accessToken", authorization.getAccessToken());
            }
            signMap.put("timestamp", timestamp);
            // With no form body, every sign input comes from the map, which already holds the
            // original query values.
            String sign = CodeMachine.signByFormBody(null, signMap);
            signMap.put("sign", sign);
            // The added parameters follow the original query in the order appKey, accessToken
            // (when present), timestamp, sign.
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder()
                    .addQueryParameter("appKey", ArgSessionManager.sharedInstance().systemSettings.appKey);
            if (authorization != null) {
                urlBuilder.addQueryParameter("accessToken", authorization.getAccessToken());
            }
            HttpUrl newHttpUrl = urlBuilder
                    .addQueryParameter("timestamp", timestamp)
                    .addQueryParameter("sign", sign)
                    .build();
            request = request.newBuilder().addHeader("Accept-Language",language).url(newHttpUrl).build();
        }
        // Requests that are neither a form POST nor a GET reach this point untouched.
        return chain.proceed(request);
    }

}
