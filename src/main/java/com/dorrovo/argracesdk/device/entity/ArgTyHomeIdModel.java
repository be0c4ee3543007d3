/*
 * A read-only holder for the single home id that a device belongs to.
 */
package com.dorrovo.argracesdk.device.entity;

/**
 * 设备所在的配网家庭
 */
public class ArgTyHomeIdModel {
    private String tyHomeId;

    public String getTyHomeId() {
        return tyHomeId;
    }
}
