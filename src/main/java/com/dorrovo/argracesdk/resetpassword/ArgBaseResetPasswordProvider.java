/*
 * Base for password-reset providers: the four-argument passwordReset and fetchResetCode are
 * abstract, while the three-argument overload has an empty body. The two passwordReset overloads
 * also differ in callback type, String versus Object.
 */
package com.dorrovo.argracesdk.resetpassword;

import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

/**
 * 重置密码的基类; 请求由 ArgPhoneResetPasswordProvider 发出. 两参数的 passwordReset 是子类先调用的钩子.
 */
public abstract class ArgBaseResetPasswordProvider {

    public abstract void passwordReset(String mobile, String password, String authCode, ArgHttpCallback<String> argHttpCallback);

    public abstract void fetchResetCode(String mobile, ArgHttpCallback<Boolean> argHttpCallback);

    public void passwordReset(String mobile, String password, ArgHttpCallback<Object> argHttpCallback) {
    }
}
