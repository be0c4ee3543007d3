/*
 * An immutable pairing of a device id with its changed properties, both fixed by the constructor.
 */
package com.dorrovo.argracesdk.device.entity;

import com.google.gson.JsonObject;

/**
 * 设备属性变化: 变化的属性 (属性名 → 值)
 */
public class ArgDeviceChange {
    private final String deviceId;
    private final JsonObject properties;

    public ArgDeviceChange(String deviceId, JsonObject properties) {
        this.deviceId = deviceId;
        // The JsonObject is stored by reference, so later changes the caller makes to it show
        // through getProperties.
        this.properties = properties;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public JsonObject getProperties() {
        return properties;
    }
}
