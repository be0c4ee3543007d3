/*
 * Mutable parameter object for creating or editing a scene. It names a scene and a house, one
 * device property with the value to set, and the scene type, while conditions nest further data
 * points. sceneType and conditions have only setters, so they are write-only here.
 */
package com.dorrovo.argracesdk.scene.entity.inner;

import com.dorrovo.argracesdk.scene.entity.ArgSceneInfo;

import java.util.List;

/**
 * 创建/修改场景的参数 (以 JSON 发送): 要设置的设备属性, 自动化场景另带触发条件 (条件设备报警时执行)
 */
public class ArgSceneDataPoint {
    private String sceneId;
    private String houseId;
    private String name;
    private String deviceId;
    private String property;
    private String value;
    private ArgSceneInfo.ArgSceneType sceneType;
    /**
     * Recursive: each condition is itself an ArgSceneDataPoint and can hold conditions of its own.
     */
    private List<ArgSceneDataPoint> conditions;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSceneType(ArgSceneInfo.ArgSceneType sceneType) {
        this.sceneType = sceneType;
    }

    public void setConditions(List<ArgSceneDataPoint> conditions) {
        this.conditions = conditions;
    }
}
