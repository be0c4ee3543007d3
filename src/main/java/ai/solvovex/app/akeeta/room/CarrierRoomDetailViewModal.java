/*
 * Loads a room's devices in two steps: the family repository, reset first, yields the device
 * models, then each device's properties are fetched one after another and folded into its switch
 * fields. The finished list, or a failure, goes to deviceModels; switch writes go through
 * modifySwitchProperties and report to modifyResult. All Rx subscriptions sit in one
 * CompositeDisposable that is cleared with the ViewModel.
 */
package ai.solvovex.app.akeeta.room;

import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 房间详情：房间下的设备及其开关状态，切换开关
 */
public class CarrierRoomDetailViewModal extends BoneViewModel {

    private static final String SWITCH_KEY = "Switch";

    private final MutableLiveData<ResponseModel<List<CarrierHomeDeviceModel>>> deviceModels = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<Object>> modifyResult = new MutableLiveData<>();
    private final CarrierFamilyRepository familyRepository;
    private final CarrierDeviceRepository deviceRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CarrierRoomDetailViewModal(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
        deviceRepository = CarrierDeviceRepository.getInstance();
    }

    public LiveData<ResponseModel<List<CarrierHomeDeviceModel>>> getDeviceModels() {
        return deviceModels;
    }

    public LiveData<ResponseModel<Object>> getModifyResult() {
        return modifyResult;
    }

    /**
     * 设备列表取自家庭详情（重新加载），再逐个读取设备属性得到开关状态；
     * 读不到属性的设备按无开关显示
     */
    public void loadDevices(String houseId, String roomId) {
        familyRepository.reset();
        familyRepository.queryDevicesOfRoom(houseId, roomId, new OnRepositoryListener<List<CarrierHomeDeviceModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeDeviceModel> models) {
                if (models == null || models.isEmpty()) {
                    // A null or empty result skips the property fetch and posts an empty list,
                    // never null.
                    deviceModels.postValue(ResponseModel.ofSuccess(models == null ? Collections.emptyList() : models));
                    return;
                }
                // concatMap fetches one device at a time and keeps the original order; a device
                // whose fetch fails is passed on unchanged.
                disposables.add(Observable.fromIterable(models)
                        .concatMap(model -> deviceRepository.fetchDeviceProperties(model.getDeviceID())
                                .map(properties -> applySwitchProperty(model, properties))
                                .onErrorReturnItem(model))
                        .toList()
                        .subscribe(list -> deviceModels.postValue(ResponseModel.ofSuccess(list)),
                                throwable -> deviceModels.postValue(ResponseModel.ofFailure(-1, throwable.getMessage()))));
            }

            @Override
            public void onFailure(int errorCode, String description) {
                deviceModels.postValue(ResponseModel.ofFailure(errorCode, description));
            }
        });
    }

    /**
     * 属性中有"Switch"时可开关；在线且其值为"1"时为开
     */
    private static CarrierHomeDeviceModel applySwitchProperty(CarrierHomeDeviceModel model, Object properties) {
        // Only a Map is read; any other shape leaves the model untouched. Example:
        // {"Switch":{"value":"1"}} gives enabled and on for an online device, enabled but off when
        // offline. The value must be the String "1"; a number 1 does not match, and a non-Map
        // entry leaves the on flag as it was.
        if (properties instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) properties;
            model.setSwitchControlEnabled(map.containsKey(SWITCH_KEY));
            Object entry = map.get(SWITCH_KEY);
            if (entry instanceof Map) {
                model.setPropertySwitchOn("1".equals(((Map<?, ?>) entry).get("value")) && model.isOnline());
            }
        }
        return model;
    }

    /**
     * @param status "1"打开，"0"关闭，以{"Switch":status}发送
     */
    public void modifySwitchProperties(String deviceId, String status) {
        // The quotes make the value a JSON string, e.g. status "1" gives {"Switch":"1"}, not a
        // number.
        String property = "{\"" + SWITCH_KEY + "\":\"" + status + "\"}";
        disposables.add(deviceRepository.modifyDeviceProperties(deviceId, property)
                .subscribe(o -> modifyResult.postValue(ResponseModel.ofSuccess(o)),
                        throwable -> modifyResult.postValue(ResponseModel.ofFailure(-1, throwable.getMessage()))));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing pending fetches stops them from posting after the ViewModel is gone.
        disposables.clear();
    }
}
