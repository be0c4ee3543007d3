/*
 * Wraps the defence calls of CarrierFamilyRepository and exposes two LiveData streams: one for
 * device lists and one for add, remove and switch actions. Both list fetches write into the same
 * mDevices stream, so a screen sees whichever list came back last. Each action first posts a
 * loading state. On success it posts an event on the default EventBus before it posts the success
 * value. Failures reach only the action LiveData, and no event is posted.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.events.DefenceDeviceChangeEvent;
import ai.solvovex.app.akeeta.events.DefenceStateChangeEvent;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.family.entity.ArgDefenceDevices;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 当前家庭的布防：布防中的设备、可加入布防的设备、加入 / 移除设备、布防开关。变化后通知首页和场景页。
 */
public class CarrierDeviceDefenceViewModel extends RxBaseViewModel {
    private final CarrierFamilyRepository mRepository = CarrierFamilyRepository.getInstance();
    /**
     * Shared by fetchDefenceDevices and fetchDevicesCanAdd; list fetches post no loading state,
     * only success or failure.
     */
    private final MutableLiveData<ResponseModel<List<ArgDefenceDevices>>> mDevices = new MutableLiveData<>();
    /**
     * Carries the result of addDevice, removeDevice and setDefence; observers use its loading
     * state to show progress.
     */
    private final MutableLiveData<ResponseModel<Object>> mAction = new MutableLiveData<>();

    public CarrierDeviceDefenceViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ResponseModel<List<ArgDefenceDevices>>> bindDevices() {
        return mDevices;
    }

    public LiveData<ResponseModel<Object>> bindAction() {
        return mAction;
    }

    public void fetchDefenceDevices() {
        mRepository.getDefenceDevices(new ListListener());
    }

    public void fetchDevicesCanAdd() {
        mRepository.getDefenceListCanAdd(new ListListener());
    }

    public void addDevice(String deviceId) {
        mAction.postValue(ResponseModel.ofLoading());
        // A fresh event object is built per call, so each successful add posts its own
        // DefenceDeviceChangeEvent.
        mRepository.addDefenceDevices(deviceId, new ActionListener(new DefenceDeviceChangeEvent()));
    }

    public void removeDevice(String deviceId) {
        mAction.postValue(ResponseModel.ofLoading());
        mRepository.deleteDefenceDevice(deviceId, new ActionListener(new DefenceDeviceChangeEvent()));
    }

    public void setDefence(boolean on) {
        mAction.postValue(ResponseModel.ofLoading());
        // Turning defence on or off posts DefenceStateChangeEvent, not the device-change event
        // used by add and remove.
        mRepository.setDefenceStatus(on, new ActionListener(new DefenceStateChangeEvent()));
    }

    private class ListListener implements OnRepositoryListener<List<ArgDefenceDevices>> {
        @Override
        public void onSuccess(List<ArgDefenceDevices> result) {
            // postValue lets the repository call back on any thread; if several posts land before
            // the main thread runs, LiveData delivers only the last.
            mDevices.postValue(ResponseModel.ofSuccess(result));
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mDevices.postValue(ResponseModel.ofFailure(errorCode, errorMsg));
        }
    }

    /**
     * Holds the event to broadcast on success; one listener is created per action call.
     */
    private class ActionListener implements OnRepositoryListener<Object> {
        private final Object event;

        ActionListener(Object event) {
            this.event = event;
        }

        @Override
        public void onSuccess(Object result) {
            // The event goes out before the success value, so listeners on other pages hear of the
            // change before this screen reacts.
            EventBus.getDefault().post(event);
            mAction.postValue(ResponseModel.ofSuccess(result));
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            mAction.postValue(ResponseModel.ofFailure(errorCode, errorMsg));
        }
    }
}
