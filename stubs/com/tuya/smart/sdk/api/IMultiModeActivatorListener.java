/* Stand-in for the Tuya SDK's BLE + Wi-Fi activator listener (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IMultiModeActivatorListener {
    void onSuccess(DeviceBean deviceBean);

    void onFailure(int code, String msg, Object handle);
}
