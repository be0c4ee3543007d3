/*
 * Scene detail that adds condition and action lists to ArgSceneBaseInfo; both hold
 * ArgSceneDataPoint, the same type used to create scenes.
 */
package com.dorrovo.argracesdk.scene.entity.inner;

import com.dorrovo.argracesdk.scene.entity.ArgSceneBaseInfo;
import java.util.List;

/**
 * 场景详情 (scene/detail 的回复): 条件与动作
 */
public class ArgSceneDataDetail extends ArgSceneBaseInfo {
    private List<ArgSceneDataPoint> conditions;
    private List<ArgSceneDataPoint> actions;

    public List<ArgSceneDataPoint> getConditions() {
        return conditions;
    }

    public List<ArgSceneDataPoint> getActions() {
        return actions;
    }
}
