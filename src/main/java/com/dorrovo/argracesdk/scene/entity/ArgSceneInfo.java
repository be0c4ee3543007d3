/*
 * Scene list entry with id, name and type; ArgSceneDataInfo extends it.
 */
package com.dorrovo.argracesdk.scene.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 场景列表项. sceneType: 0 手动执行, 1 自动化.
 */
public class ArgSceneInfo {
    public enum ArgSceneType {
        @SerializedName("0")
        Manual,
        @SerializedName("1")
        Automation
    }

    private String sceneId;
    private String name;
    private ArgSceneType sceneType;

    public String getSceneId() {
        return sceneId;
    }

    public String getName() {
        return name;
    }

    public ArgSceneType getSceneType() {
        return sceneType;
    }
}
