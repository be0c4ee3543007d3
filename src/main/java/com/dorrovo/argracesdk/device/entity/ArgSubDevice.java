/*
 * A read-only entry for one sub-device under a gateway: its id, display name and product key.
 */
package com.dorrovo.argracesdk.device.entity;

/**
 * 网关下的子设备
 */
public class ArgSubDevice {
    private String deviceId;
    private String name;
    private String productKey;

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getProductKey() {
        return productKey;
    }
}
