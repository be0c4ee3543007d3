/*
 * Holds the data and actions behind the linkage screens: detectors of one model with the
 * automation scenes that use them as a condition, the devices that can act, a device's properties,
 * and create, execute and delete calls for scenes. Each query callback posts its result to its own
 * LiveData, while failures from queries and actions, plus loading and success from actions, all go
 * to mAction. Scene details and device models are fetched one request at a time, each callback
 * starting the next. bindDevices() carries either the detectors of fetchLinkages or the linkable
 * devices of fetchLinkableDevices, whichever ran last.
 */
package ai.solvovex.app.akeeta.scene;

import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.main.ui.intelligent.data.CarrierIntelligentDataSource;
import ai.solvovex.app.akeeta.main.ui.intelligent.data.CarrierIntelligentRepository;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.scene.entity.ArgDeviceProperty;
import com.dorrovo.argracesdk.scene.entity.ArgSceneBaseInfo;
import com.dorrovo.argracesdk.scene.entity.ArgSceneDeviceEntity;
import com.dorrovo.argracesdk.scene.entity.ArgSceneInfo;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataDetail;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 当前家庭的联动：某型号的探测器和以它们为条件的自动化场景（探测器报警时设置一个设备的属性），
 * 可联动的设备和它的属性，新建 / 执行 / 删除联动。查询失败和操作结果都发到 bindAction()。
 */
public class CarrierLinkageViewModel extends RxBaseViewModel {
    /** 能执行动作的设备型号 */
    private static final String[] LINK_MODELS = {"plug", "valve"};
    /**
     * One repository per view model, built over a fresh data source; every request in this class
     * goes through it.
     */
    private final CarrierIntelligentRepository mRepository = CarrierIntelligentRepository.getInstance(new CarrierIntelligentDataSource());
    /**
     * Shared by fetchLinkages and fetchLinkableDevices, so an observer sees whichever list was
     * posted last.
     */
    private final MutableLiveData<ResponseModel<List<ArgSceneDeviceEntity>>> mDevices = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<List<ArgSceneDataDetail>>> mLinkages = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<List<ArgDeviceProperty>>> mProperties = new MutableLiveData<>();
    /**
     * Receives loading and success only from create, execute and delete, but failures from every
     * Listener, including the fetch calls.
     */
    private final MutableLiveData<ResponseModel<Object>> mAction = new MutableLiveData<>();

    public CarrierLinkageViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ResponseModel<List<ArgSceneDeviceEntity>>> bindDevices() {
        return mDevices;
    }

    public LiveData<ResponseModel<List<ArgSceneDataDetail>>> bindLinkages() {
        return mLinkages;
    }

    public LiveData<ResponseModel<List<ArgDeviceProperty>>> bindProperties() {
        return mProperties;
    }

    public LiveData<ResponseModel<Object>> bindAction() {
        return mAction;
    }

    /**
     * 型号为 model 的探测器（发到 bindDevices()），再逐个取自动化场景的详情，留下条件里有这些探测器的；
     * 取详情时已被删除的场景不列出。
     */
    public void fetchLinkages(String model) {
        // Read once, so the device query and the scene list query use the same house even if it
        // changes in between.
        String houseId = CarrierFamilyRepository.getInstance().getHouseId();
        mRepository.fetchSceneDeviceByModel(model, houseId, new Listener<List<ArgSceneDeviceEntity>>() {
            @Override
            public void onSuccess(List<ArgSceneDeviceEntity> detectors) {
                List<String> detectorIds = new ArrayList<>();
                for (ArgSceneDeviceEntity detector : detectors) {
                    detectorIds.add(detector.getDeviceId());
                }
                // Detectors are posted before the scene list is requested, so the detector list
                // can show while linkages are still loading.
                mDevices.postValue(ResponseModel.ofSuccess(detectors));
                mRepository.fetchSceneList(houseId, ArgSceneInfo.ArgSceneType.Automation, new Listener<List<ArgSceneInfo>>() {
                    @Override
                    public void onSuccess(List<ArgSceneInfo> scenes) {
                        // Starts the sequential detail walk with an empty accumulator; an empty
                        // scene list posts an empty linkage list at once.
                        collectLinkages(detectorIds, scenes.iterator(), new ArrayList<>());
                    }
                });
            }
        });
    }

    /**
     * Fetches the detail of one scene per call and recurses from the callback, so requests never
     * overlap and the list is posted only after the iterator runs out. Example: three scenes where
     * only the second has a condition on a known detector yields a list of one.
     */
    private void collectLinkages(List<String> detectorIds, Iterator<ArgSceneInfo> scenes, List<ArgSceneDataDetail> linkages) {
        if (!scenes.hasNext()) {
            mLinkages.postValue(ResponseModel.ofSuccess(linkages));
            return;
        }
        mRepository.fetchSceneDetailInfo(scenes.next().getSceneId(), new Listener<ArgSceneBaseInfo>() {
            @Override
            public void onSuccess(ArgSceneBaseInfo info) {
                // The detail result is cast to ArgSceneDataDetail to read its conditions.
                ArgSceneDataDetail detail = (ArgSceneDataDetail) info;
                for (ArgSceneDataPoint condition : detail.getConditions()) {
                    // break keeps a scene with two matching conditions from being added twice.
                    if (detectorIds.contains(condition.getDeviceId())) {
                        linkages.add(detail);
                        break;
                    }
                }
                collectLinkages(detectorIds, scenes, linkages);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // 1404：取到列表后场景已被删除（本页或其他成员删的），不列出它
                if (errorCode == 1404) {
                    collectLinkages(detectorIds, scenes, linkages);
                } else {
                    // Any other error ends the walk, so mLinkages gets no value for this fetch and
                    // the error goes to bindAction().
                    super.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 当前家庭里各个能执行动作的型号的设备，合成一个列表发到 bindDevices()。
     */
    public void fetchLinkableDevices() {
        // Index 0 starts the walk over LINK_MODELS; results are concatenated in that array's
        // order.
        collectDevices(0, new ArrayList<>());
    }

    /**
     * Queries one model per call and recurses on success; when modelIndex reaches the array length
     * the accumulated list is posted. A failure posts to mAction and no device list is posted.
     */
    private void collectDevices(int modelIndex, List<ArgSceneDeviceEntity> devices) {
        if (modelIndex == LINK_MODELS.length) {
            mDevices.postValue(ResponseModel.ofSuccess(devices));
            return;
        }
        String houseId = CarrierFamilyRepository.getInstance().getHouseId();
        mRepository.fetchSceneDeviceByModel(LINK_MODELS[modelIndex], houseId, new Listener<List<ArgSceneDeviceEntity>>() {
            @Override
            public void onSuccess(List<ArgSceneDeviceEntity> result) {
                devices.addAll(result);
                collectDevices(modelIndex + 1, devices);
            }
        });
    }

    /**
     * The property list goes to bindProperties(); a failure goes to bindAction() like every other
     * Listener.
     */
    public void fetchProperties(String productKey) {
        mRepository.fetchProductPropertys(productKey, new Listener<List<ArgDeviceProperty>>() {
            @Override
            public void onSuccess(List<ArgDeviceProperty> result) {
                mProperties.postValue(ResponseModel.ofSuccess(result));
            }
        });
    }

    /**
     * 新建自动化场景：探测器 detectorId 报警时把设备 deviceId 的 property 设为 value。
     */
    public void createLinkage(String detectorId, String name, String deviceId, String property, String value) {
        // The condition only carries the detector's id; the scene object carries house, name, type
        // and the device, property and value to set.
        ArgSceneDataPoint condition = new ArgSceneDataPoint();
        condition.setDeviceId(detectorId);
        ArgSceneDataPoint scene = new ArgSceneDataPoint();
        scene.setHouseId(CarrierFamilyRepository.getInstance().getHouseId());
        scene.setName(name);
        scene.setSceneType(ArgSceneInfo.ArgSceneType.Automation);
        scene.setConditions(Collections.singletonList(condition));
        scene.setDeviceId(deviceId);
        scene.setProperty(property);
        scene.setValue(value);
        // Loading is posted before the request so observers can show progress; the ActionListener
        // then posts success or failure.
        mAction.postValue(ResponseModel.ofLoading());
        mRepository.createNewScene(scene, new ActionListener());
    }

    public void executeScene(String sceneId) {
        mAction.postValue(ResponseModel.ofLoading());
        mRepository.executeScene(sceneId, new ActionListener());
    }

    public void deleteScene(String sceneId) {
        mAction.postValue(ResponseModel.ofLoading());
        mRepository.deleteScene(sceneId, new ActionListener());
    }

    /**
     * Base callback that sends every failure to mAction, so subclasses only implement onSuccess.
     */
    private abstract class Listener<T> implements OnRepositoryListener<T> {
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mAction.postValue(ResponseModel.ofFailure(errorCode, errorMsg));
        }
    }

    /**
     * Used for create, execute and delete, posting the raw result as success.
     */
    private class ActionListener extends Listener<Object> {
        @Override
        public void onSuccess(Object result) {
            mAction.postValue(ResponseModel.ofSuccess(result));
        }
    }
}
