/*
 * A mutable parameter object for creating or binding a device. Callers fill it through setters and
 * then pass it on. Every String field starts as null, and commonDevice starts as false. Nothing
 * here checks that fields agree with each other, such as houseId with roomId, or nodeType with
 * token. Whatever reads the object must therefore handle unset fields.
 */
package com.dorrovo.argracesdk.device.entity;

/**
 * 创建/绑定设备的参数
 */
public class ArgCreateDevice {
    private String deviceId;
    private String productKey;
    private String roomId;
    private String houseId;
    private String name;
    private String nodeType;
    private String token;
    private String tyHomeId;
    /**
     * This is a primitive boolean, so leaving it unset reads as false, never null.
     */
    private boolean commonDevice;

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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTyHomeId() {
        return tyHomeId;
    }

    public void setTyHomeId(String tyHomeId) {
        this.tyHomeId = tyHomeId;
    }

    public boolean isCommonDevice() {
        return commonDevice;
    }

    public void setCommonDevice(boolean commonDevice) {
        this.commonDevice = commonDevice;
    }
}
