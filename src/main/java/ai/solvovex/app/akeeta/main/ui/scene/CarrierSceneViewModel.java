/*
 * Loads the household the scene page works on, plus its defence and room data, and publishes each
 * piece through its own LiveData. obtainCurrentHouseInfo fetches all households, picks one, and
 * stores it both as currentHouse and as the repository's house ID. It then starts separate
 * requests for defence status, defence devices and rooms. getDefenceStatus does nothing until a
 * household has been picked. setDefenceStatus passes no house ID of its own, and on success it
 * also posts a DefenceStateChangeEvent on the default EventBus.
 */
package ai.solvovex.app.akeeta.main.ui.scene;

import ai.solvovex.app.akeeta.data.CarrierFamilyDataSource;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.events.DefenceStateChangeEvent;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeRoomModel;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.family.entity.ArgDefenceDevices;
import com.dorrovo.argracesdk.family.entity.ArgDefenceStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 场景页：当前家庭、一键布防状态、布防设备列表以及布防/撤防
 */
public class CarrierSceneViewModel extends BoneSubViewModel {

    private final CarrierFamilyRepository familyRepository;
    /**
     * A failure posts an empty list, but a successful null result is posted unchanged.
     */
    private final MutableLiveData<List<CarrierHomeRoomModel>> rooms = new MutableLiveData<>();
    /**
     * An empty household list posts failure code -1 with a null message. Repository failures post
     * the repository's code and message.
     */
    private final MutableLiveData<ResponseModel<CarrierHomeHouseModel>> houseDetail = new MutableLiveData<>();
    /**
     * Updated only on success, so a failed query leaves the previous value in place.
     */
    private final MutableLiveData<ArgDefenceStatus> argDefenceStatus = new MutableLiveData<>();
    /**
     * Never posted as null: both null results and failures become an empty list.
     */
    private final MutableLiveData<List<ArgDefenceDevices>> defenceDeviceLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<Boolean>> defenceEnableLiveData = new MutableLiveData<>();
    /**
     * Set only by obtainCurrentHouseInfo. It stays null until a household list with at least one
     * entry arrives.
     */
    private CarrierHomeHouseModel currentHouse;

    public CarrierSceneViewModel(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance(new CarrierFamilyDataSource());
    }

    public LiveData<List<CarrierHomeRoomModel>> getRooms() {
        return rooms;
    }

    public LiveData<ResponseModel<CarrierHomeHouseModel>> getHouseDetail() {
        return houseDetail;
    }

    public LiveData<ArgDefenceStatus> getArgDefenceStatus() {
        return argDefenceStatus;
    }

    public LiveData<List<ArgDefenceDevices>> getDefenceDeviceLiveData() {
        return defenceDeviceLiveData;
    }

    public LiveData<ResponseModel<Boolean>> getDefenceEnableLiveData() {
        return defenceEnableLiveData;
    }

    public CarrierHomeHouseModel getCurrentHouse() {
        return currentHouse;
    }

    /**
     * 查询家庭列表，选中ID相同（忽略大小写）的家庭，找不到时取第一个，然后加载它的布防状态、布防设备和房间
     */
    public void obtainCurrentHouseInfo(String houseId) {
        familyRepository.queryHouses(new OnRepositoryListener<List<CarrierHomeHouseModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeHouseModel> data) {
                // An empty list leaves currentHouse and the repository house ID unchanged.
                if (data == null || data.isEmpty()) {
                    houseDetail.postValue(ResponseModel.ofFailure(-1, null));
                    return;
                }
                // Falls back to the first household when houseId is empty or matches none. For
                // example, with households "x" and "abc", houseId "ABC" selects "abc" and "zzz"
                // selects "x".
                CarrierHomeHouseModel house = data.get(0);
                if (!TextUtils.isEmpty(houseId)) {
                    for (CarrierHomeHouseModel model : data) {
                        if (houseId.equalsIgnoreCase(model.getId())) {
                            house = model;
                            break;
                        }
                    }
                }
                // This must be set before getDefenceStatus runs, because that method reads
                // currentHouse and returns early while it is null.
                currentHouse = house;
                familyRepository.setHouseId(house.getId());
                houseDetail.postValue(ResponseModel.ofSuccess(house));
                // The three requests do not wait on each other, so their LiveData values can
                // arrive in any order.
                getDefenceStatus();
                loadDefenceDevices(house.getId());
                loadRooms(house.getId());
            }

            @Override
            public void onFailure(int code, String msg) {
                houseDetail.postValue(ResponseModel.ofFailure(code, msg));
            }
        });
    }

    /**
     * 当前家庭的一键布防状态
     */
    public void getDefenceStatus() {
        // Nothing is posted in this case, so observers see no change.
        if (currentHouse == null) {
            return;
        }
        familyRepository.getSceneDefenceStatus(currentHouse.getId(), new OnRepositoryListener<ArgDefenceStatus>() {
            @Override
            public void onSuccess(ArgDefenceStatus data) {
                argDefenceStatus.postValue(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void loadDefenceDevices(String houseId) {
        familyRepository.getDefenceDevicesById(houseId, new OnRepositoryListener<List<ArgDefenceDevices>>() {
            @Override
            public void onSuccess(List<ArgDefenceDevices> data) {
                defenceDeviceLiveData.postValue(data == null ? new ArrayList<>() : data);
            }

            @Override
            public void onFailure(int code, String msg) {
                defenceDeviceLiveData.postValue(new ArrayList<>());
            }
        });
    }

    private void loadRooms(String houseId) {
        familyRepository.queryRooms(houseId, new OnRepositoryListener<List<CarrierHomeRoomModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeRoomModel> data) {
                rooms.postValue(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                rooms.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * 布防（true）或撤防（false）当前家庭，成功后通知首页刷新布防卡片
     */
    public void setDefenceStatus(boolean enable) {
        // Success posts back the requested flag, not a state read back from the server.
        familyRepository.setDefenceStatus(enable, new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                defenceEnableLiveData.postValue(ResponseModel.ofSuccess(enable));
                // Posted only after a successful change, never on failure.
                EventBus.getDefault().post(new DefenceStateChangeEvent());
            }

            @Override
            public void onFailure(int code, String msg) {
                defenceEnableLiveData.postValue(ResponseModel.ofFailure(code, msg));
            }
        });
    }
}
