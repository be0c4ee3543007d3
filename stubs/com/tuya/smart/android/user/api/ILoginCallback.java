/* Stand-in for the Tuya SDK's login callback (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
