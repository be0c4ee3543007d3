/*
 * Scene fields shared with ArgSceneDataDetail, which adds conditions and actions; read-only here.
 */
package com.dorrovo.argracesdk.scene.entity;

/**
 * 场景基本信息
 */
public class ArgSceneBaseInfo {
    private String sceneId;
    private String name;
    private String houseId;

    public String getSceneId() {
        return sceneId;
    }

    public String getName() {
        return name;
    }

    public String getHouseId() {
        return houseId;
    }
}
