/*
 * The device id, placeholder id and name returned after binding one sub-device. All are read-only.
 */
package com.dorrovo.argracesdk.device.entity;

/**
 * 子设备绑定的结果
 */
public class ArgSingleCreateDeviceInfo {
    private String deviceId;
    private String placeHolderId;
    private String name;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlaceHolderId() {
        return placeHolderId;
    }

    public String getName() {
        return name;
    }
}
