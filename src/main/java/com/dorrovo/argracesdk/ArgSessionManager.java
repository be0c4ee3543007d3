/*
 * Lazily created per-process singleton holding the system settings, the current authorization and
 * one ArgDeviceManager. Callers reach the device cache either directly or through
 * configMutableDevices and getDevice, which delegate to it.
 */
package com.dorrovo.argracesdk;

import com.dorrovo.argracesdk.device.ArgDeviceManager;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.login.ArgAuthorization;

import java.util.Map;

/**
 * 进程内的会话: 系统配置, 当前登录授权 (accessToken), 设备缓存.
 */
public class ArgSessionManager {
    private static ArgSessionManager sessionManager;

    /**
     * 应用启动时替换为自己的配置; 未替换前为 defaultSystemSettings.
     */
    public ArgSystemSettings systemSettings = new ArgSystemSettings().defaultSystemSettings();

    /**
     * Volatile, so a token set on one thread is seen by readers on others. It is null until
     * configAuthorization is called.
     */
    private volatile ArgAuthorization authorization;

    private final ArgDeviceManager argDeviceManager = new ArgDeviceManager();

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized ArgSessionManager sharedInstance() {
        if (sessionManager == null) {
            sessionManager = new ArgSessionManager();
        }
        return sessionManager;
    }

    public ArgSystemSettings getSystemSettings() {
        return systemSettings;
    }

    public ArgAuthorization getAuthorization() {
        return authorization;
    }

    public void configAuthorization(ArgAuthorization authorization) {
        this.authorization = authorization;
    }

    /**
     * 设备缓存, key 为 placeHolderId
     */
    public void configMutableDevices(Map<String, ArgDevice> devices) {
        // The device manager copies the map, so later changes to the caller's map are not seen.
        argDeviceManager.configDevices(devices);
    }

    public ArgDevice getDevice(String deviceId) {
        // Looks up by key first, then scans for a matching deviceId. Returns null before any
        // devices are configured.
        return argDeviceManager.getDevice(deviceId);
    }

    public ArgDeviceManager getArgDeviceManager() {
        return argDeviceManager;
    }
}
