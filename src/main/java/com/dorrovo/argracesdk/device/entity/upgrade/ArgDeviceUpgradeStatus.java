/*
 * Read-only firmware upgrade progress for one device and firmware type. status and progress are
 * ints, so missing values read as 0.
 */
package com.dorrovo.argracesdk.device.entity.upgrade;

/**
 * 固件升级进度
 */
public class ArgDeviceUpgradeStatus {
    private String deviceId;
    private String firmwareType;
    private int status;
    private int progress;

    public String getDeviceId() {
        return deviceId;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
