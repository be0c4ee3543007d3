/* Stand-in for the Tuya SDK's pairing-token callback (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String code, String msg);
}
