/*
 * Read-only device entry from ArgSceneManager's device lookup by model: device id, name, product
 * key and the name of its room.
 */
package com.dorrovo.argracesdk.scene.entity;

/**
 * 可用于场景的设备
 */
public class ArgSceneDeviceEntity {
    private String deviceId;
    private String name;
    private String productKey;
    private String roomName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getRoomName() {
        return roomName;
    }
}
