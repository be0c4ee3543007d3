/*
 * Edits one device and reports the outcome through mModifyState. Rename and room change each build
 * a DeviceUpdateEvent holding only the changed fields, post loading and call
 * CarrierDeviceRepository. On success they post that prebuilt event, and the repository result is
 * ignored. queryRooms loads the current house's rooms into mRooms. mSaveEnable and mSaveClick are
 * handed out mutable so a host page and a room page can signal each other.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.events.DeviceUpdateEvent;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeRoomModel;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * 修改设备：改名、移动到其他房间。结果以 DeviceUpdateEvent 的形式发出（名称或房间）。
 */
public class CarrierDeviceModifyViewModel extends RxBaseViewModel {

    private final MutableLiveData<ResponseModel<DeviceUpdateEvent>> mModifyState = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<List<CarrierHomeRoomModel>>> mRooms = new MutableLiveData<>();
    /**
     * Starts false so the room-mode save option begins disabled.
     */
    private final MutableLiveData<Boolean> mSaveEnable = new MutableLiveData<>(false);
    /**
     * Has no initial value, so observers receive nothing until the first save click.
     */
    private final MutableLiveData<Object> mSaveClick = new MutableLiveData<>();

    public CarrierDeviceModifyViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ResponseModel<DeviceUpdateEvent>> bindModifyState() {
        return mModifyState;
    }

    public LiveData<ResponseModel<List<CarrierHomeRoomModel>>> bindRooms() {
        return mRooms;
    }

    /**
     * Returned mutable so the room page can set it.
     */
    public MutableLiveData<Boolean> bindSaveEnableState() {
        return mSaveEnable;
    }

    /**
     * 宿主页面的保存按钮点击后 setValue，房间列表页收到后执行 changeToRoom。
     */
    public MutableLiveData<Object> bindSaveBtnOnClick() {
        return mSaveClick;
    }

    public void modifyDeviceName(String deviceId, String name) {
        // Only deviceName is set on the event; the room fields keep whatever create() gives them.
        DeviceUpdateEvent event = DeviceUpdateEvent.create();
        event.deviceName = name;
        mModifyState.postValue(ResponseModel.ofLoading());
        CarrierDeviceRepository.getInstance().editDeviceName(deviceId, name, new ModifyListener(event));
    }

    public void changeToRoom(String placeHolderId, String roomId, String roomName) {
        DeviceUpdateEvent event = DeviceUpdateEvent.create();
        event.roomId = roomId;
        event.roomName = roomName;
        // Rename and room change share one state stream, so an observer cannot tell them apart
        // except by the fields set on the event.
        mModifyState.postValue(ResponseModel.ofLoading());
        CarrierDeviceRepository.getInstance().editDeviceRoom(placeHolderId, roomId, new ModifyListener(event));
    }

    public void queryRooms() {
        CarrierFamilyRepository repository = CarrierFamilyRepository.getInstance();
        // The house id is read from the repository at call time.
        repository.queryRooms(repository.getHouseId(), new OnRepositoryListener<List<CarrierHomeRoomModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeRoomModel> result) {
                mRooms.postValue(ResponseModel.ofSuccess(result));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mRooms.postValue(ResponseModel.ofFailure(errorCode, errorMsg));
            }
        });
    }

    private class ModifyListener implements OnRepositoryListener<CarrierActionResultModel> {
        private final DeviceUpdateEvent event;

        ModifyListener(DeviceUpdateEvent event) {
            this.event = event;
        }

        @Override
        public void onSuccess(CarrierActionResultModel result) {
            // Success carries the event built before the request, not the repository's result.
            mModifyState.postValue(ResponseModel.ofSuccess(event));
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mModifyState.postValue(ResponseModel.ofFailure(errorCode, errorMsg));
        }
    }
}
