/*
 * Lazily created singleton facade over one ArgScene instance. The list and detail calls wrap the
 * caller's callback to turn internal reply types into their public supertypes; the other five
 * calls pass the callback through unchanged. Errors reach the caller as received.
 */
package com.dorrovo.argracesdk.scene;

import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.scene.entity.ArgDeviceProperty;
import com.dorrovo.argracesdk.scene.entity.ArgSceneBaseInfo;
import com.dorrovo.argracesdk.scene.entity.ArgSceneDeviceEntity;
import com.dorrovo.argracesdk.scene.entity.ArgSceneInfo;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataDetail;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataInfo;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景接口的单例入口, 请求由 ArgScene 发出; 列表与详情以其公开类型 ArgSceneInfo / ArgSceneBaseInfo 交出
 * (ArgSceneDataInfo / ArgSceneDataDetail 是它们的子类).
 */
public class ArgSceneManager {
    private static ArgSceneManager instance;
    /**
     * One ArgScene per manager, and since the manager is a singleton, one per process.
     */
    private final ArgScene argScene = new ArgScene();

    /**
     * synchronized so concurrent first calls can't create two managers.
     */
    public static synchronized ArgSceneManager getInstance() {
        if (instance == null) {
            instance = new ArgSceneManager();
        }
        return instance;
    }

    public void fetchSceneList(String houseId, final ArgHttpCallback<List<ArgSceneInfo>> argHttpCallback) {
        argScene.fetchSceneList(houseId, new ArgHttpCallback<List<ArgSceneDataInfo>>() {
            @Override
            public void argHttpSuccessCallback(List<ArgSceneDataInfo> result) {
                // A List<ArgSceneDataInfo> is not a List<ArgSceneInfo> in Java generics, so the
                // elements are copied into a new list; null stays null and an empty list stays
                // empty.
                argHttpCallback.argHttpSuccessCallback(result == null ? null : new ArrayList<ArgSceneInfo>(result));
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                argHttpCallback.argHttpFailureCallbak(error);
            }
        });
    }

    public void fetchSceneDetailInfo(String sceneId, final ArgHttpCallback<ArgSceneBaseInfo> argHttpCallback) {
        argScene.fetchSceneDetailInfo(sceneId, new ArgHttpCallback<ArgSceneDataDetail>() {
            @Override
            public void argHttpSuccessCallback(ArgSceneDataDetail result) {
                // No copy is needed, since an ArgSceneDataDetail already is an ArgSceneBaseInfo.
                argHttpCallback.argHttpSuccessCallback(result);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                argHttpCallback.argHttpFailureCallbak(error);
            }
        });
    }

    public void executeScene(String sceneId, ArgHttpCallback<Object> argHttpCallback) {
        argScene.executeScene(sceneId, argHttpCallback);
    }

    public void fetchSceneDeviceByModel(String model, String houseId, ArgHttpCallback<List<ArgSceneDeviceEntity>> argHttpCallback) {
        argScene.fetchSceneDeviceByModel(model, houseId, argHttpCallback);
    }

    public void createNewScene(ArgSceneDataPoint sceneDataPoint, ArgHttpCallback<Object> argHttpCallback) {
        argScene.createNewScene(sceneDataPoint, argHttpCallback);
    }

    public void deleteScene(String sceneId, ArgHttpCallback<Object> argHttpCallback) {
        argScene.deleteScene(sceneId, argHttpCallback);
    }

    public void fetchProductPropertys(String productKey, ArgHttpCallback<List<ArgDeviceProperty>> argHttpCallback) {
        argScene.fetchProductPropertys(productKey, argHttpCallback);
    }
}
