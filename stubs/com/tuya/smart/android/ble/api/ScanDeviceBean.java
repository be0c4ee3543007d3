/* Stand-in for the Tuya SDK's BLE advertisement of a device in range (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
    private final String id;
    private final String productId;
    private final String uuid;
    private final String mac;
    private final String address;
    private final int deviceType;

    public ScanDeviceBean(String id, String productId, String uuid, String mac, String address, int deviceType) {
        this.id = id;
        this.productId = productId;
        this.uuid = uuid;
        this.mac = mac;
        this.address = address;
        this.deviceType = deviceType;
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public String toString() {
        return "ScanDeviceBean{id=" + id + ", productId=" + productId + ", uuid=" + uuid + ", mac=" + mac + "}";
    }
}
