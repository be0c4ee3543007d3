/* Stand-in for the Tuya SDK's logout callback (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
