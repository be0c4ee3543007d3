/*
 * A read-only frequent-device entry. sort is a String, so plain text ordering puts "10" before
 * "2".
 */
package com.dorrovo.argracesdk.family.entity;

/**
 * 常用设备
 */
public class ArgFrequentDevice {
    private String deviceId;
    private String placeHolderId;
    private String sort;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlaceHolderId() {
        return placeHolderId;
    }

    public String getSort() {
        return sort;
    }
}
