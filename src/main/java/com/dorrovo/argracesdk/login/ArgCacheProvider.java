/*
 * Signs in from a saved authorization. It first puts that authorization into the session, then
 * asks the server to refresh it. The result reaches the caller only through refreshUserToken.
 */
package com.dorrovo.argracesdk.login;

import com.dorrovo.argracesdk.ArgLoginManager;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

/**
 * 用本地保存的授权登录: 授权仍在有效期内则直接放入会话, 否则向服务器刷新 (refreshUserToken).
 */
public class ArgCacheProvider extends ArgBaseAuthProvider {
    private final ArgAuthorization cachedAuthorization;

    public ArgCacheProvider(ArgAuthorization cachedAuthorization) {
        this.cachedAuthorization = cachedAuthorization;
    }

    @Override
    public void authenticate(ArgLoginManager argLoginManager, ArgHttpCallback<ArgAuthorization> argHttpCallback) {
        // The base authentication step runs before the session is touched.
        super.authenticate(argLoginManager, argHttpCallback);
        // 刷新请求要带上旧的 accessToken, 先放入会话
        argLoginManager.sessionManager.configAuthorization(cachedAuthorization);
        // The caller's callback is passed straight through, so refreshUserToken alone decides
        // whether the caller sees success or failure.
        refreshUserToken(cachedAuthorization, argHttpCallback);
    }
}
