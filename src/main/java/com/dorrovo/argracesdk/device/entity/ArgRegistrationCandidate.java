/*
 * A mutable record of a device waiting to be registered. It holds a device id, product key, MAC
 * address and version string, each with a plain getter and setter. Each field stays null until its
 * setter runs, and no format check is made here.
 */
package com.dorrovo.argracesdk.device.entity;

/**
 * 待注册的设备
 */
public class ArgRegistrationCandidate {
    private String deviceId;
    private String productKey;
    private String mac;
    private String version;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
