/*
 * Describes a sub-device that a gateway found and that can still be bound. Only productName can
 * change after creation; the id, picture URL and product key have getters only.
 */
package com.dorrovo.argracesdk.device.entity;

/**
 * 网关发现的待绑定子设备
 */
public class ArgGateWayCandidateNode {
    private String deviceId;
    private String picUrl;
    private String productKey;
    private String productName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
