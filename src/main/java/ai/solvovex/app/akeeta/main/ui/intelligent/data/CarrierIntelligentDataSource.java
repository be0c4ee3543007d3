/*
 * Adapts the scene calls of the SDK's ArgSceneManager to the app's OnRepositoryListener callbacks.
 * Each public method forwards its arguments unchanged to the manager method of the same name and
 * supplies an InnerArgHttpCallback built around the listener. On success the result object is
 * passed straight through; on failure the ArgHTTPError is split into its error code and message.
 * No method filters, caches or transforms data, so any shaping of results is left to the caller.
 */
package ai.solvovex.app.akeeta.main.ui.intelligent.data;

import ai.solvovex.app.akeeta.data.BaseDataSource;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.scene.ArgSceneManager;
import com.dorrovo.argracesdk.scene.entity.ArgDeviceProperty;
import com.dorrovo.argracesdk.scene.entity.ArgSceneBaseInfo;
import com.dorrovo.argracesdk.scene.entity.ArgSceneDeviceEntity;
import com.dorrovo.argracesdk.scene.entity.ArgSceneInfo;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataPoint;

import java.util.List;

public class CarrierIntelligentDataSource extends BaseDataSource {
    /**
     * Taken from the manager's getInstance when the data source is constructed, and shared by
     * every method below.
     */
    ArgSceneManager sceneManager = ArgSceneManager.getInstance();

    /**
     * The listener is invoked without a null check, so callers must pass a non-null one; the list
     * reaches it exactly as the manager returned it, with every scene type included.
     */
    public void fetchSceneList(String deviceId ,OnRepositoryListener<List<ArgSceneInfo>> listener) {
        sceneManager.fetchSceneList(deviceId, new InnerArgHttpCallback<List<ArgSceneInfo>>(listener) {
            @Override
            public void argHttpSuccessCallback(List<ArgSceneInfo> object) {
                listener.onSuccess(object);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                // The same error-to-pair conversion is repeated in every method, so a change to
                // how failures are reported must be made in each of them.
                listener.onFailure(error.getErrorCode(),error.getErrorMsg());
            }
        });
    }

    /**
     * Looks up one scene by its id and hands the ArgSceneBaseInfo to the listener unchanged.
     */
    public void fetchSceneDetailInfo(String sceneId, OnRepositoryListener<ArgSceneBaseInfo> listener){
        sceneManager.fetchSceneDetailInfo(sceneId, new InnerArgHttpCallback<ArgSceneBaseInfo>(listener) {
            @Override
            public void argHttpSuccessCallback(ArgSceneBaseInfo object) {
                listener.onSuccess(object);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onFailure(error.getErrorCode(),error.getErrorMsg());
            }
        });
    }

    /**
     * The result is typed as Object, and the payload is forwarded as received.
     */
    public void executeScene(String sceneId, OnRepositoryListener<Object> listener){
        sceneManager.executeScene(sceneId, new InnerArgHttpCallback<Object>(listener) {
            @Override
            public void argHttpSuccessCallback(Object object) {
                listener.onSuccess(object);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onFailure(error.getErrorCode(),error.getErrorMsg());
            }
        });
    }

    /**
     * Both model and deviceId go to the manager in this same order.
     */
    public void fetchSceneDeviceByModel(String model, String deviceId, OnRepositoryListener<List<ArgSceneDeviceEntity>> listener){
        sceneManager.fetchSceneDeviceByModel(model, deviceId, new InnerArgHttpCallback<List<ArgSceneDeviceEntity>>(listener) {
            @Override
            public void argHttpSuccessCallback(List<ArgSceneDeviceEntity> object) {
                listener.onSuccess(object);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onFailure(error.getErrorCode(),error.getErrorMsg());

            }
        });
    }

    /**
     * The whole ArgSceneDataPoint is forwarded as the scene definition.
     */
    public void createNewScene(ArgSceneDataPoint sceneDataPoint, OnRepositoryListener<Object> listener) {
        sceneManager.createNewScene(sceneDataPoint, new InnerArgHttpCallback<Object>(listener) {
            @Override
            public void argHttpSuccessCallback(Object object) {
                listener.onSuccess(object);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onFailure(error.getErrorCode(),error.getErrorMsg());
            }
        });
    }

    /**
     * Removal is identified only by sceneId; the success payload is passed on untyped.
     */
    public void deleteScene(String sceneId, OnRepositoryListener<Object> listener) {
        sceneManager.deleteScene(sceneId, new InnerArgHttpCallback<Object>(listener) {
            @Override
            public void argHttpSuccessCallback(Object object) {
                listener.onSuccess(object);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onFailure(error.getErrorCode(),error.getErrorMsg());
            }
        });
    }

    /**
     * Properties are looked up by product key, not by device id.
     */
    public void fetchProductPropertys(String productKey, OnRepositoryListener<List<ArgDeviceProperty>> listener) {
        sceneManager.fetchProductPropertys(productKey, new InnerArgHttpCallback<List<ArgDeviceProperty>>(listener) {
            @Override
            public void argHttpSuccessCallback(List<ArgDeviceProperty> object) {
                listener.onSuccess(object);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onFailure(error.getErrorCode(),error.getErrorMsg());
            }
        });
    }
}
