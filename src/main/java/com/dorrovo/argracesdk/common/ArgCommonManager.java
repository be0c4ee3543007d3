/*
 * Sends the configured language to the user service and passes the outcome to an ArgHttpCallback.
 */
package com.dorrovo.argracesdk.common;

import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.network.service.ServerUrl;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用接口
 */
public class ArgCommonManager {

    /**
     * 把当前配置的语言 (zh_CN / en_US) 告诉服务器, 用于推送与短信的语言
     */
    public void setUserLanguage(final ArgHttpCallback<Object> argHttpCallback) {
        ArgSystemSettings.ArgLanguageType languageType = ArgSessionManager.sharedInstance().systemSettings.languageType;
        Map<String, String> params = new HashMap<>();
        // A null language falls back to ArgLanguageType_CN before its value is sent.
        params.put("language", (languageType == null ? ArgSystemSettings.ArgLanguageType.ArgLanguageType_CN : languageType).getValue());
        // The request runs on the io scheduler. No observeOn is applied, so this method does not
        // move the callback to the main thread.
        ArgHTTPClient.userServiceClient().sServerInstance.setUserLanguage(ServerUrl.SET_USER_LANGUAGE, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // argHttpCallback must be non-null, because both outcomes call it without
                        // a check.
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }
}
