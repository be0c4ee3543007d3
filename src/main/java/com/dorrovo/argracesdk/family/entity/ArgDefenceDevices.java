/*
 * A read-only entry for one device in the arming list: its id, name, image and room name.
 */
package com.dorrovo.argracesdk.family.entity;

/**
 * 布防设备
 */
public class ArgDefenceDevices {
    private String deviceId;
    private String name;
    private String image;
    private String roomName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getRoomName() {
        return roomName;
    }
}
