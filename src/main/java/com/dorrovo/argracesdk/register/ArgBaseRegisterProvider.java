/*
 * Base for registration providers: only fetchRegisterCode is abstract, while fetchCode and
 * registerNewer have empty bodies, so calling them on the base does nothing.
 */
package com.dorrovo.argracesdk.register;

import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

/**
 * 注册的基类. 这里的方法是子类先调用的钩子, 本身不发请求; 请求由 ArgPhoneRegisterProvider /
 * ArgPhoneCodeRegisterProvider 发出.
 */
public abstract class ArgBaseRegisterProvider {

    public void fetchCode(String mobile, int type, ArgHttpCallback<Object> argHttpCallback) {
    }

    public abstract void fetchRegisterCode(String mobile, ArgHttpCallback<Object> argHttpCallback);

    public void registerNewer(String authCode, String mobile, String password, ArgHttpCallback<Object> argHttpCallback) {
    }
}
