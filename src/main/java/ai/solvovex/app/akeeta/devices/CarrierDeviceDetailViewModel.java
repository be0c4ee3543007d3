/*
 * Backs a device detail screen with one LiveData stream per concern: the device record, the
 * smoke-dust property, firmware update checks and upgrade status, device removal, sharing and the
 * room list. Each repository-backed action posts a loading state first, then posts success or
 * failure from the repository listener, and the screen observes these through the bind and get
 * accessors. The dust-state fetch is an RxJava subscription kept in a CompositeDisposable that
 * onCleared disposes. getArgDeviceVersionByType reads whatever check-update result was last set,
 * so it only finds versions after checkFirmwareUpdate has succeeded and its value has been
 * dispatched.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeRoomModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.internal.LinkedTreeMap;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceUpgradeStatus;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;
import com.dorrovo.argracesdk.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CarrierDeviceDetailViewModel extends BoneViewModel {

    /**
     * Key of the properties map whose nested "value" entry is published as the dust state.
     */
    private static final String SMOKE_DUST_KEY = "ash_deposition";


    private MutableLiveData<ArgDevice> mDeviceInfo = new MutableLiveData<>();

    private MutableLiveData<ResponseModel<Object>> mDeviceShareResult = new MutableLiveData<>();

    private MutableLiveData<ResponseModel<Object>> mDeviceDeleteResult = new MutableLiveData<>();

    private MutableLiveData<ResponseModel<List<CarrierHomeRoomModel>>> mRoomList = new MutableLiveData<>();

    private MutableLiveData<ResponseModel<List<ArgDeviceVersion>>> mCheckUpdateResult = new MutableLiveData<>();
    private MutableLiveData<ResponseModel<ArgDeviceUpgradeStatus>> mCheckUpdateStatusResult = new MutableLiveData<>();
    // DustState
    private MutableLiveData<String> mGetSmokeDetectorDustState = new MutableLiveData<>();

    /**
     * Progress values are only stored here through the setters below; nothing in this class
     * changes them.
     */
    private int firmwareProgress = 0;

    private int mcuProgress = 0;

    private CarrierFamilyRepository mFamilyRepository;

    private CarrierDeviceRepository mDeviceRepository;

    /**
     * Holds the properties subscription so onCleared can cancel it.
     */
    private CompositeDisposable mCompositeDisposable;

    public CarrierDeviceDetailViewModel(@NonNull Application application) {
        super(application);
        mFamilyRepository = CarrierFamilyRepository.getInstance();
        mDeviceRepository = CarrierDeviceRepository.getInstance();
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取设备详细信息
     */
    public void getDeviceInfo(String deviceId) {
        // The lookup is synchronous, and postValue hands the result to observers on the main
        // thread, so this may be called from a background thread.
        ArgDevice device = mDeviceRepository.queryDeviceById(deviceId);
        mDeviceInfo.postValue(device);
    }

    /**
     * 绑定设备信息
     */
    public MutableLiveData<ArgDevice> bindDeviceInfo(){
        return  mDeviceInfo;
    }

    /**
     * 获取烟感状态
     */
    public void fetchDeviceProperties(String deviceId){
        Disposable subscribe = mDeviceRepository.fetchDeviceProperties(deviceId)
                .subscribe(jsonObject -> {
                    // The payload is expected as a Gson LinkedTreeMap shaped like
                    // {"ash_deposition": {"value": "..."}}; both casts depend on that shape.
                    LinkedTreeMap map = (LinkedTreeMap) jsonObject;
                    Object o = map.get(SMOKE_DUST_KEY);
                    // If the key is absent, nothing is posted and observers keep the previous dust
                    // state.
                    if (o!=null){
                        String value = (String) ((LinkedTreeMap)o).get("value");
                        mGetSmokeDetectorDustState.postValue(value);
                    }
                },throwable -> {
                    // Errors are only logged, so observers get no update on failure.
                    LogUtil.d("smoke",throwable);
                });
        // Added so the subscription is disposed with the ViewModel rather than outliving it.
        mCompositeDisposable.add(subscribe);
    }

    /**
     * 绑定烟感状态
     */
    public MutableLiveData<String> bindSmokeDustState(){
        return mGetSmokeDetectorDustState;
    }


    public MutableLiveData<ResponseModel<Object>> bindDeviceShareResult() {
        return mDeviceShareResult;
    }

    public MutableLiveData<ResponseModel<Object>> bindDeviceDeleteResult() {
        return mDeviceDeleteResult;
    }

    public MutableLiveData<ResponseModel<List<ArgDeviceVersion>>> bindCheckUpdateResult() {
        return mCheckUpdateResult;
    }

    public MutableLiveData<ResponseModel<ArgDeviceUpgradeStatus>> bindCheckUpdateStatusResult() {
        return mCheckUpdateStatusResult;
    }

    public int getFirmwareProgress() {
        return firmwareProgress;
    }

    public void setFirmwareProgress(int firmwareProgress) {
        this.firmwareProgress = firmwareProgress;
    }

    public int getMcuProgress() {
        return mcuProgress;
    }

    public void setMcuProgress(int mcuProgress) {
        this.mcuProgress = mcuProgress;
    }

    /**
     * Scans the data of the latest check-update result and returns the first version whose module
     * type equals type, e.g. data [type 0, type 1] with type 1 gives the second entry. It returns
     * null when there is no result yet, when the data is null or empty, or when no type matches.
     */
    public ArgDeviceVersion getArgDeviceVersionByType(int type) {
        ArgDeviceVersion versionResult = null;
        // getValue sees only values already dispatched to the main thread, so a result that was
        // posted but not yet delivered is not visible here.
        if (mCheckUpdateResult.getValue() != null) {
            List<ArgDeviceVersion> data = mCheckUpdateResult.getValue().getData();
            if (data != null && data.size() > 0) {
                for (ArgDeviceVersion version : data) {
                    if (type == version.getModuleType()) {
                        versionResult = version;
                        break;
                    }
                }
            }
        }
        return versionResult;
    }

    public void checkFirmwareUpdate(String deviceId) {
        // The loading state is posted before the request so observers can show progress; the
        // listener later replaces it with success or failure.
        mCheckUpdateResult.postValue(ResponseModel.ofLoading());
        mDeviceRepository.checkFirmwareUpdate(deviceId, new OnRepositoryListener<List<ArgDeviceVersion>>() {
            @Override
            public void onSuccess(List<ArgDeviceVersion> data) {
                mCheckUpdateResult.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String message) {
                mCheckUpdateResult.postValue(ResponseModel.ofFailure(code, message));
            }
        });
    }


    public void checkFirmwareUpdateStatus(String deviceId, String mcuVersion) {
        mCheckUpdateStatusResult.postValue(ResponseModel.ofLoading());
        // mcuVersion is passed through unchanged to the repository's progress query.
        mDeviceRepository.checkDeviceUpgradeProgress(deviceId, mcuVersion, new OnRepositoryListener<ArgDeviceUpgradeStatus>() {
            @Override
            public void onSuccess(ArgDeviceUpgradeStatus data) {
                mCheckUpdateStatusResult.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String message) {
                mCheckUpdateStatusResult.postValue(ResponseModel.ofFailure(code, message));
            }
        });
    }

    public void shareDeviceToAccount(String deviceId, String account) {
        mDeviceShareResult.postValue(ResponseModel.ofLoading());
    }

    public void removeDevice(String deviceId) {
        mDeviceDeleteResult.postValue(ResponseModel.ofLoading());

        // The action result is wrapped as an Object payload to match the delete-result LiveData
        // type.
        mDeviceRepository.removeDevice(deviceId, new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel data) {
                mDeviceDeleteResult.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String message) {
                mDeviceDeleteResult.postValue(ResponseModel.ofFailure(code, message));
            }
        });
    }

    /**
     * Only returns the stream; loadRooms is what fills it.
     */
    public MutableLiveData<ResponseModel<List<CarrierHomeRoomModel>>> getRoomList() {
        return mRoomList;
    }

    public void loadRooms() {
        mRoomList.postValue(ResponseModel.ofLoading());
        // The house id is read from the family repository at call time, so rooms follow the
        // currently selected house.
        mFamilyRepository.queryRooms(mFamilyRepository.getHouseId(), new OnRepositoryListener<List<CarrierHomeRoomModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeRoomModel> data) {
                // A null list is turned into an empty one, so a success result always carries a
                // non-null list.
                if (null == data) {
                    data = new ArrayList<>();
                }
                mRoomList.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String message) {
                mRoomList.postValue(ResponseModel.ofFailure(code, message));
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels the properties subscription. The listener-based repository calls are not tracked
        // here.
        mCompositeDisposable.dispose();
    }
}
