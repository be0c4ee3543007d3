/*
 * Sits between scene screens and CarrierIntelligentDataSource, offering the same scene operations
 * and relaying each result to a caller's listener. Every method calls the matching data-source
 * method with an InnerOnRepositoryListener wrapper. The wrapper's callbacks null-check the
 * caller's listener before forwarding, so a null listener silently drops the result.
 * fetchSceneList is the only method that changes data: it keeps just the scenes of a requested
 * type. A shared instance is created on the first getInstance call and held in a static field,
 * while the public constructor still allows separate instances.
 */
package ai.solvovex.app.akeeta.main.ui.intelligent.data;

import ai.solvovex.app.akeeta.data.BaseRepository;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.dorrovo.argracesdk.scene.entity.ArgDeviceProperty;
import com.dorrovo.argracesdk.scene.entity.ArgSceneBaseInfo;
import com.dorrovo.argracesdk.scene.entity.ArgSceneDeviceEntity;
import com.dorrovo.argracesdk.scene.entity.ArgSceneInfo;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataPoint;

import java.util.ArrayList;
import java.util.List;

public class CarrierIntelligentRepository extends BaseRepository {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static CarrierIntelligentRepository mInstance;
    private CarrierIntelligentDataSource dataSource;

    /**
     * The data source is used only when no instance exists yet; later calls return the existing
     * instance and ignore their argument.
     */
    public static CarrierIntelligentRepository getInstance(CarrierIntelligentDataSource dataSource) {
        if (mInstance == null) {
            mInstance = new CarrierIntelligentRepository(dataSource);
        }
        return mInstance;
    }

    /**
     * Public, so code may also build a repository with its own data source alongside the shared
     * one.
     */
    public CarrierIntelligentRepository(CarrierIntelligentDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The full list fetched for deviceId is filtered here by scene type.
     */
    public void fetchSceneList(String deviceId, ArgSceneInfo.ArgSceneType type,OnRepositoryListener<List<ArgSceneInfo>> listener) {
        dataSource.fetchSceneList(deviceId, new InnerOnRepositoryListener<List<ArgSceneInfo>>(listener) {
            @Override
            public void onSuccess(List<ArgSceneInfo> object) {
                if (listener != null) {
                    // A fresh list is always delivered, so a null response from the data source
                    // becomes an empty list rather than null.
                    List<ArgSceneInfo> sceneInfoList = new ArrayList<>();
                    if (object != null) {
                        for (ArgSceneInfo sceneInfo : object) {
                            // Types are compared by identity. With three scenes of which two match
                            // type, the listener gets those two in their original order; a null
                            // type keeps only scenes whose type is null.
                            if (sceneInfo.getSceneType() == type)
                                sceneInfoList.add(sceneInfo);
                        }
                    }
                    listener.onSuccess(sceneInfoList);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Failures pass through untouched, with no filtering or retry.
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Forwards the detail object unchanged; the only thing added here is the null check on the
     * listener.
     */
    public void fetchSceneDetailInfo(String sceneId, OnRepositoryListener<ArgSceneBaseInfo> listener){
        dataSource.fetchSceneDetailInfo(sceneId, new InnerOnRepositoryListener<ArgSceneBaseInfo>(listener) {
            @Override
            public void onSuccess(ArgSceneBaseInfo object) {
                if (listener != null){
                    listener.onSuccess(object);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null){
                    listener.onFailure(errorCode,errorMsg);
                }
            }
        });
    }

    /**
     * The success payload is untyped and passed on as received.
     */
    public void executeScene(String sceneId, OnRepositoryListener<Object> listener) {
        dataSource.executeScene(sceneId, new InnerOnRepositoryListener<Object>(listener) {
            @Override
            public void onSuccess(Object object) {
                if (listener != null) {
                    listener.onSuccess(object);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Devices come back in the data source's order with no filtering, unlike fetchSceneList.
     */
    public void fetchSceneDeviceByModel(String model, String deviceId, OnRepositoryListener<List<ArgSceneDeviceEntity>> listener){
        dataSource.fetchSceneDeviceByModel(model, deviceId, new InnerOnRepositoryListener<List<ArgSceneDeviceEntity>>(listener) {
            @Override
            public void onSuccess(List<ArgSceneDeviceEntity> object) {
                if (listener != null) {
                    listener.onSuccess(object);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * A created scene is not added to any list held here; callers wanting an up-to-date list fetch
     * it again with fetchSceneList.
     */
    public void createNewScene(ArgSceneDataPoint sceneDataPoint, OnRepositoryListener<Object> listener) {
        dataSource.createNewScene(sceneDataPoint, new InnerOnRepositoryListener<Object>(listener) {
            @Override
            public void onSuccess(Object object) {
                if (listener != null) {
                    listener.onSuccess(object);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Deletion likewise leaves no cached state to update in this class.
     */
    public void deleteScene(String sceneId, OnRepositoryListener<Object> listener) {
        dataSource.deleteScene(sceneId, new InnerOnRepositoryListener<Object>(listener) {
            @Override
            public void onSuccess(Object object) {
                if (listener != null) {
                    listener.onSuccess(object);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Property lists reach the listener unchanged, a null list included.
     */
    public void fetchProductPropertys(String productKey, OnRepositoryListener<List<ArgDeviceProperty>> listener) {
        dataSource.fetchProductPropertys(productKey, new InnerOnRepositoryListener<List<ArgDeviceProperty>>(listener) {
            @Override
            public void onSuccess(List<ArgDeviceProperty> object) {
                if (listener != null) {
                    listener.onSuccess(object);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }
}
