/*
 * The contract for account operations. Each one is asynchronous and reports through an
 * ArgHttpCallback typed to its reply. authenticate takes the login manager so that implementations
 * such as ArgEmailAuthProvider and ArgCacheProvider can put the resulting authorization into its
 * session.
 */
package com.dorrovo.argracesdk.login;

import com.dorrovo.argracesdk.ArgLoginManager;
import com.dorrovo.argracesdk.ArgUser;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

/**
 * 账号认证接口
 */
public interface ArgAuthProvider {
    void fetchCode(String mobile, int type, ArgHttpCallback<Object> argHttpCallback);

    void verificationCode(String mobile, String authCode, ArgHttpCallback<Object> argHttpCallback);

    void signOut(ArgHttpCallback<Object> argHttpCallback);

    void updateUserNickName(String nickName, ArgHttpCallback<ArgUser> argHttpCallback);

    void updateUserAvatar(String iconPath, ArgHttpCallback<ArgUser> argHttpCallback);

    void fetchUserProfile(ArgHttpCallback<ArgUser> argHttpCallback);

    void deleteAccount(ArgHttpCallback<Object> argHttpCallback);

    /**
     * Takes the authorization to refresh. ArgCacheProvider calls this after first placing that
     * authorization in the session.
     */
    void refreshUserToken(ArgAuthorization argAuthorization, ArgHttpCallback<ArgAuthorization> argHttpCallback);

    void authenticate(ArgLoginManager argLoginManager, ArgHttpCallback<ArgAuthorization> argHttpCallback);

    void fetchOssToken(ArgHttpCallback<ArgOSSConfig> argHttpCallback);
}
