package com.dorrovo.argracesdk.scene.entity.inner;

import com.dorrovo.argracesdk.scene.entity.ArgSceneInfo;

/**
 * 场景列表项 (scene/list 的回复)
 */
public class ArgSceneDataInfo extends ArgSceneInfo {
}
