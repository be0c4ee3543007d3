/*
 * Creates a login manager bound to the session singleton and hands each login to the given auth
 * provider.
 */
package com.dorrovo.argracesdk;

import com.dorrovo.argracesdk.login.ArgAuthProvider;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

/**
 * 登录入口: 由具体的 ArgAuthProvider (手机+密码, 手机+验证码, 邮箱, 缓存) 完成认证.
 */
public class ArgLoginManager {
    public ArgSessionManager sessionManager;

    /**
     * Each call builds a new manager, but all of them share the one ArgSessionManager.
     */
    public static ArgLoginManager initialize() {
        ArgLoginManager loginManager = new ArgLoginManager();
        loginManager.sessionManager = ArgSessionManager.sharedInstance();
        return loginManager;
    }

    public void login(ArgAuthProvider authProvider, ArgHttpCallback<ArgAuthorization> argHttpCallback) {
        // Passes itself so the provider can reach sessionManager. The result arrives only through
        // the callback.
        authProvider.authenticate(this, argHttpCallback);
    }
}
