/*
 * Read-only report of a finished device upgrade: device id, the upgraded module type as an int
 * code, and its new version string.
 */
package com.dorrovo.argracesdk.push.entity;

/**
 * 设备升级完成的上报 (WebSocket "upgrade" 消息): 模块类型与新版本
 */
public class ArgDeviceUpgradeInfo {
    private String deviceId;
    private int moduleType;
    private String version;

    public String getDeviceId() {
        return deviceId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public String getVersion() {
        return version;
    }
}
