/*
 * Holds one shared JPush registration state: registerPushService asks JPush for a token using the
 * app id from the options set through cloudPushOptions, and unbindAccount releases it. The
 * pushIsRegister flag is set only on a successful register and cleared only on a successful
 * unbind, and unbind refuses to run while it is false. The notificationCallback field is read by
 * the push receiver to forward notifications to the app.
 */
package com.dorrovo.argracesdk.push;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;
import cn.jpush.android.ups.UPSUnRegisterCallBack;

import com.blankj.utilcode.util.LogUtils;
import com.dorrovo.argracesdk.listener.CommonCallback;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.push.entity.ArgCloudPushOption;

/**
 * @description 极光推送帮助类-注册、解绑
 */
public class ArgAliPushHandler {
    /**
     * Boxed flag that is unboxed when tested; it changes only inside the JPush result callbacks.
     */
    public Boolean pushIsRegister = false;
    public ArgNotificationCallback notificationCallback;

    private static ArgAliPushHandler argAliPushHandler;

    private ArgCloudPushOption pushOption;

    /**
     * Lazily creates one instance on the first call and returns it afterwards.
     */
    public static ArgAliPushHandler sharedInstance() {
        if (argAliPushHandler == null) {
            argAliPushHandler = new ArgAliPushHandler();
        }
        return argAliPushHandler;
    }

    /**
     * 极光解除绑定
     *
     * @param application 全局上下文
     */
    public void unbindAccount(Application application, CommonCallback commonCallback) {
        // Without a prior successful registration, the callback gets code "-1" and JPush is not
        // called.
        if (!pushIsRegister) {
            if (commonCallback != null) commonCallback.onFailed("-1", "服务未启动");
            return;
        }
        JPushUPSManager.unRegisterToken(application, new UPSUnRegisterCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                if (tokenResult.getReturnCode() == 0) {
                    if (commonCallback != null) commonCallback.onSuccess("极光推送解绑成功");
                    // The flag is cleared only after a return code of 0. Any other code leaves it
                    // true, so unbinding can be tried again.
                    pushIsRegister = false;
                } else {
                    if (commonCallback != null) commonCallback.onFailed("-1", "极光推送解绑失败");
                }
                LogUtils.d("极光推送解绑内容" + tokenResult.getReturnCode());
            }
        });
    }

    public void cloudPushOptions(ArgCloudPushOption argCloudPushOption) {
        this.pushOption = argCloudPushOption;
    }

    /**
     * 注册推送服务
     *
     * @param application       主线程的上下文对象
     * @param argHttpCallback   注册回调
     */
    public void registerPushService(final Application application, final ArgHttpCallback<String> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        JPushInterface.setDebugMode(false);

        // pushOption must have been set through cloudPushOptions first, because its app id is read
        // here.
        JPushUPSManager.registerToken(application, pushOption.getjPushAppId(), null, "", new UPSRegisterCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                if (tokenResult.getReturnCode() == 0) {
                    //配置支持多少条通知，为0表示无限制
                    JPushInterface.setLatestNotificationNumber(application, 5);
                    String registrationId = JPushInterface.getRegistrationID(application);
                    argHttpCallback.argHttpSuccessCallback(registrationId);
                    pushIsRegister = true;
                } else {
                    argHttpCallback.argHttpFailureCallbak(new ArgHTTPError(-1, "极光推送注册失败"));
                }
            }
        });
    }

    public void setNotificationCallback(ArgNotificationCallback argNotificationCallback) {
        this.notificationCallback = argNotificationCallback;
    }
}
