/* Stand-in for the Tuya SDK's BLE scan types (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE
}
