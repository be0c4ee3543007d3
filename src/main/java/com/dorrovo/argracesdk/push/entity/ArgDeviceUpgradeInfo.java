package com.dorrovo.argracesdk.push.entity;

/**
 * 设备升级进度上报 (WebSocket "upgrade" 消息)
 */
public class ArgDeviceUpgradeInfo {
    private String deviceId;
    private int moduleType;
    private int status;
    private int progress;

    public String getDeviceId() {
        return deviceId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
