/* Stand-in for the Tuya SDK's BLE scan callback (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.android.ble.api;

public interface TyBleScanResponse {
    void onResult(ScanDeviceBean bean);
}
