/*
 * Home-screen view model that loads the current house with its devices, rooms and members, plus
 * weather, defence state, unread messages and version checks, and publishes each result into a
 * LiveData field the UI observes. Most requests take repository callbacks that report back through
 * postValue, so values may arrive from background threads and reach observers later. House
 * selection runs initHouse, falling back to addHouse when the list is empty, and ends in
 * houseDetail. Device loading runs loadDevicesRoomsMembers, then fetchDeviceProperties, a zip of
 * per-device property requests, then devices, with checkVirtualDevice as the fallback. RxJava
 * subscriptions are collected in compositeDisposable and disposed in onCleared.
 */
package ai.solvovex.app.akeeta.main.ui.home;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.data.CarrierFamilyDataSource;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.events.MessageEvent;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseDetailModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeRoomModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherDataSource;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherInfoModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierWeatherRepository;
import ai.solvovex.app.akeeta.message.data.CarrierMessageRepository;
import ai.solvovex.app.akeeta.utils.ApplicationUpdateUtils;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.dorrovo.argracesdk.common.entity.ArgWeatherInfo;
import com.dorrovo.argracesdk.common.entity.WeatherInfo;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;
import com.dorrovo.argracesdk.family.entity.ArgHouseEnvironment;
import com.dorrovo.argracesdk.family.entity.ArgHouseInfo;
import com.dorrovo.argracesdk.family.entity.ArgHouseMember;
import com.dorrovo.argracesdk.family.entity.ArgLawPolicyInfo;
import com.dorrovo.argracesdk.login.entity.AppVersionEntity;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Several getters return the MutableLiveData itself, so callers can also post into those fields.
 */
public class CarrierHomeViewModel extends BoneSubViewModel {

    private static final String TAG = CarrierHomeViewModel.class.getSimpleName();

    /**
     * The same key is read from fetched property maps in fetchDeviceProperties and written by
     * modifySwitchProperties, so both sides depend on this one constant.
     */
    public static final String SWITCH_KEY = "Switch";

    private CarrierFamilyRepository familyRepository;
    private MutableLiveData<ResponseModel<CarrierHomeHouseModel>> houseModel = new MutableLiveData<>();
    private MutableLiveData<ResponseModel<CarrierHomeHouseDetailModel>> houseDetail = new MutableLiveData<>();
    /**
     * Starts true; cleared once a ready-to-upgrade firmware version has been posted, after which
     * fetchFirmwareUpgradeInfos returns at once until setCheckDeviceUpgradeInfo(true) is called.
     */
    private boolean checkDeviceUpgradeInfo = true;
    private MutableLiveData<ResponseModel<CarrierWeatherInfoModel>> weatherInfoModel = new MutableLiveData<>();
    /**
     * Receives the outcome of house creation from addHouse or initNewHouse.
     */
    private MutableLiveData<ResponseModel<Object>> initNewHouseResult = new MutableLiveData<>();
    /**
     * Except for the empty lists posted when house creation fails, every list posted here has a
     * synthetic first entry: the placeholder device or the defence card.
     */
    private MutableLiveData<List<CarrierHomeDeviceModel>> devices = new MutableLiveData<>();
    private MutableLiveData<ArgDeviceVersion> needUpdateDeviceInfo = new MutableLiveData<>();
    /**
     * A non-empty room list gets one blank CarrierHomeRoomModel appended at its end before it is
     * posted.
     */
    private MutableLiveData<List<CarrierHomeRoomModel>> rooms = new MutableLiveData<>();
    private MutableLiveData<List<ArgHouseMember>> members = new MutableLiveData<>();
    private MutableLiveData<ResponseModel<Object>> modifyResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasLawPolicyUpdate = new MutableLiveData<>();
    /**
     * Filled only by getDefenceState, and only when the repository returns a non-null pair.
     */
    private MutableLiveData<Pair<Boolean, Integer>> defenceStateLiveData = new MutableLiveData<>();
    /**
     * Holds the requested state after a successful setDefenceStatus and the opposite state after a
     * failed one.
     */
    private MutableLiveData<Boolean> defenceEnableLiveData = new MutableLiveData<>();
    private MutableLiveData<AppVersionEntity> showUpdateLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> vivoBadge = new MutableLiveData<>();
    /**
     * Set to true only when the room query returns null or fails; a successful room result signals
     * through rooms instead.
     */
    private MutableLiveData<Boolean> finishRefresh = new MutableLiveData<>();
    private CarrierDeviceRepository deviceRepository;
    // 统一管理订阅, 在viewModel被销毁时取消订阅
    private CompositeDisposable compositeDisposable;    //CompositeDisposable 可以取消订阅

    private MutableLiveData<ResponseModel<ArgHouseEnvironment>> houseEnvironment = new MutableLiveData<>();

    private CarrierWeatherRepository weatherRepository;

    private final CarrierMessageRepository carrierMessageRepository;

    private final CarrierLoginRepository carrierLoginRepository;

    /**
     * The weather and family repositories are obtained through getInstance with a fresh data
     * source each time, and the family repository is handed the application on every construction.
     * The message repository is created anew for each view model.
     */
    public CarrierHomeViewModel(Application application) {
        super(application);
        deviceRepository = CarrierDeviceRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
        weatherRepository = CarrierWeatherRepository.getInstance(new CarrierWeatherDataSource());
        familyRepository = CarrierFamilyRepository.getInstance(new CarrierFamilyDataSource());
        familyRepository.setApplication(application);
        carrierMessageRepository = new CarrierMessageRepository(application);
        carrierLoginRepository = CarrierLoginRepository.getInstance();
    }

    /**
     * Setting this back to true lets the next device load raise the firmware prompt again.
     */
    public void setCheckDeviceUpgradeInfo(boolean checkDeviceUpgradeInfo) {
        this.checkDeviceUpgradeInfo = checkDeviceUpgradeInfo;
    }

    public LiveData<ResponseModel<CarrierHomeHouseModel>> getHouseModel() {
        return houseModel;
    }

    public LiveData<ResponseModel<CarrierHomeHouseDetailModel>> getHouseDetail() {
        return houseDetail;
    }

    public LiveData<ResponseModel<CarrierWeatherInfoModel>> getWeatherInfoModel() {
        return weatherInfoModel;
    }

    public MutableLiveData<ResponseModel<Object>> getInitNewHouseResult() {
        return initNewHouseResult;
    }

    public MutableLiveData<Boolean> getFinishRefresh() {
        return finishRefresh;
    }

    public LiveData<List<CarrierHomeRoomModel>> getRooms() {
        return rooms;
    }

    public MutableLiveData<List<ArgHouseMember>> getMembers() {
        return members;
    }

    public LiveData<List<CarrierHomeDeviceModel>> getDevices() {
        return devices;
    }

    public LiveData<ArgDeviceVersion> getNeedUpdateDeviceInfo() {
        return needUpdateDeviceInfo;
    }

    public MutableLiveData<ResponseModel<Object>> getModifyResult() {
        return modifyResult;
    }

    public MutableLiveData<ResponseModel<ArgHouseEnvironment>> getHouseEnvironment() {
        return houseEnvironment;
    }

    public MutableLiveData<Boolean> getHasLawPolicyUpdate() {
        return hasLawPolicyUpdate;
    }

    public MutableLiveData<AppVersionEntity> getShowUpdateLiveData() {
        return showUpdateLiveData;
    }


    public MutableLiveData<Boolean> getVivoBadge() {
        return vivoBadge;
    }

    /**
     * 获取天气信息
     */
    public void refreshWeatherInfo(double latitude, double longitude) {
        // Loading is posted before the request so observers can show progress. refreshWeatherInfo
        // and queryWeather share weatherInfoModel, so whichever answers last wins.
        weatherInfoModel.postValue(ResponseModel.ofLoading());
        weatherRepository.queryWeatherDetail(latitude, longitude, new OnRepositoryListener<ArgWeatherInfo.HeWeather6Bean>() {
            @Override
            public void onSuccess(ArgWeatherInfo.HeWeather6Bean argWeatherInfo) {
                // This local shadows the field, which is why the next line needs the
                // CarrierHomeViewModel.this qualifier. In onFailure there is no local, so the
                // plain name there already refers to the field.
                CarrierWeatherInfoModel weatherInfoModel = CarrierWeatherInfoModel.ofSuccess();
                weatherInfoModel.copyValuesFrom(argWeatherInfo);
                CarrierHomeViewModel.this.weatherInfoModel.postValue(ResponseModel.ofSuccess(weatherInfoModel));
            }

            @Override
            public void onFailure(int code, String msg) {
                weatherInfoModel.postValue(ResponseModel.ofFailure(code, msg));
            }
        });
    }

    /**
     * Indoor environment data for one house is kept apart from the outdoor weather in
     * houseEnvironment.
     */
    public void queryIndoorWeatherInfo(String houseID) {
        houseEnvironment.postValue(ResponseModel.ofLoading());
        familyRepository.queryIndoorWeatherInfo(houseID, new OnRepositoryListener<ArgHouseEnvironment>() {
            @Override
            public void onSuccess(ArgHouseEnvironment weatherInfo) {
                houseEnvironment.postValue(ResponseModel.ofSuccess(weatherInfo));
            }

            @Override
            public void onFailure(int code, String msg) {
                houseEnvironment.postValue(ResponseModel.ofFailure(code, msg));
            }
        });
    }

    /**
     * Yields data only for the success state; loading, failure, complete or no value at all give
     * null. getValue reflects only values already delivered, so a value posted a moment earlier
     * may not be visible yet.
     */
    public CarrierHomeHouseDetailModel getCurrentDetailHouse() {
        ResponseModel<CarrierHomeHouseDetailModel> responseModel = getHouseDetail().getValue();
        if (responseModel != null && responseModel.getState() == ResponseModel.STATE_SUCCESS) {
            return responseModel.getData();
        }
        return null;
    }

    /**
     * Null whenever getCurrentDetailHouse is null; otherwise the house model wrapped by the
     * detail.
     */
    public CarrierHomeHouseModel getCurrentHouse() {
        CarrierHomeHouseDetailModel detailModel = getCurrentDetailHouse();
        if (detailModel != null) {
            return detailModel.getHomeHouseModel();
        }
        return null;
    }

    /**
     * Clears the family repository's state through its reset method.
     */
    public void resetFamily() {
        familyRepository.reset();
    }

    /**
     * Picks the house whose id equals houseID ignoring case, or else the first house. For example,
     * with houses A and B, houseID "b" selects B, while "x", null or "" selects A. An empty or
     * null list creates a house named defaultHouseName instead.
     */
    public void initHouse(final String houseID, final String defaultHouseName) {
        familyRepository.queryHouses(new OnRepositoryListener<List<CarrierHomeHouseModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeHouseModel> data) {
                if (data != null && !data.isEmpty()) {
                    CarrierHomeHouseModel homeHouse = null;
                    if (!TextUtils.isEmpty(houseID)) {
                        for (CarrierHomeHouseModel houseModel : data) {
                            if (houseID.equalsIgnoreCase(houseModel.getId())) {
                                homeHouse = houseModel;
                                break;
                            }
                        }
                        if (homeHouse == null) {
                            homeHouse = data.get(0);
                        }
                    } else {
                        homeHouse = data.get(0);
                    }
                    // The detail is built from the chosen house and the total house count. The
                    // repository's current house id is set right after, so later repository calls
                    // follow the selection.
                    houseDetail.postValue(ResponseModel.ofSuccess(CarrierHomeHouseDetailModel.build(homeHouse, data.size())));
                    familyRepository.setHouseId(homeHouse.getId());
                } else {
                    addHouse(defaultHouseName);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG, "onFailure errorCode=" + code + ", errorMsg=" + msg);
                // The failure goes to houseDetail, so getCurrentDetailHouse returns null until a
                // later load succeeds.
                houseDetail.postValue(ResponseModel.ofFailure(code, msg));
            }
        });
    }

    /**
     * Unlike refreshWeatherInfo, which uses coordinates, this queries by house id, and it reports
     * a null answer as failure code 4005 rather than as an empty success.
     */
    public void queryWeather(String houseId) {
        weatherInfoModel.postValue(ResponseModel.ofLoading());
        weatherRepository.queryWeather(houseId, new OnRepositoryListener<WeatherInfo>() {
            @Override
            public void onSuccess(WeatherInfo data) {
                CarrierWeatherInfoModel weatherInfoModel = new CarrierWeatherInfoModel();
                if (data != null) {
                    weatherInfoModel.copyValuesFrom(data);
                    CarrierHomeViewModel.this.weatherInfoModel.postValue(ResponseModel.ofSuccess(weatherInfoModel));
                } else {
                    CarrierHomeViewModel.this.weatherInfoModel.postValue(ResponseModel.ofFailure(4005, "数据为空"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CarrierHomeViewModel.this.weatherInfoModel.postValue(ResponseModel.ofFailure(code, msg));
            }
        });
    }

    /**
     * Only the name is sent; the five other house fields go as null. On success the list is
     * fetched again with no preferred id, so the first house returned is selected.
     */
    private void addHouse(String houseName) {
        familyRepository.addHouse(houseName, null, null, null, null, null, new OnRepositoryListener<ArgHouseInfo>() {
            @Override
            public void onSuccess(ArgHouseInfo data) {
                LogUtils.dTag(TAG, GsonUtils.toJson(data), "新建家庭成功，重新拉取家庭列表...");
                initNewHouseResult.postValue(ResponseModel.ofSuccess(data));
                initHouse(null, houseName);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure houseDetail moves to the complete state and devices is emptied, which
                // ends loading on both without a selected house.
                initNewHouseResult.postValue(ResponseModel.ofFailure(code, msg));
                houseDetail.postValue(ResponseModel.ofComplete());
                devices.postValue(Collections.emptyList());
            }
        });
    }

    /**
     * Whether the list is empty or not, the placeholder device is inserted at index 0 before
     * posting.
     */
    @Deprecated
    public void loadDevices(final String houseID) {
        familyRepository.queryDevices(houseID, new OnRepositoryListener<List<CarrierHomeDeviceModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeDeviceModel> data) {
                if (data == null) {
                    data = new ArrayList();
                }
                if (data.isEmpty()) {
                    data.add(0, CarrierHomeDeviceModel.getEmptyDevice());
                } else {
                    data.add(0, CarrierHomeDeviceModel.getEmptyDevice());
                }
                devices.postValue(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure leaves any list already shown in place and posts the placeholder only
                // when devices has never held a value.
                if (devices.getValue() == null) {
                    List<CarrierHomeDeviceModel> data = new ArrayList<>();
                    data.add(0, CarrierHomeDeviceModel.getEmptyDevice());
                    devices.postValue(data);
                }
            }
        });
    }

    /**
     * Both answers post the placeholder device; when the cloud answers true, the virtual
     * experience row follows it. A failure posts the placeholder alone.
     */
    public void checkVirtualDevice(){
        familyRepository.checkVirtualDeviceShow(new BaseObserver<Object>(){

            @Override
            public void onSuccess(Object response) {
                List<CarrierHomeDeviceModel> data = new ArrayList<>();
                data.add(0, CarrierHomeDeviceModel.getEmptyDevice());
                // Boolean.TRUE.equals treats null or any non-Boolean response as false, so only a
                // literal true adds the virtual row.
                if (Boolean.TRUE.equals(response)) {
                    data.add(CarrierHomeDeviceModel.getVirtualDevice());
                }
                devices.postValue(data);
            }

            @Override
            public void onFailure(ArgHTTPError argHTTPError) {
                List<CarrierHomeDeviceModel> data = new ArrayList<>();
                data.add(0, CarrierHomeDeviceModel.getEmptyDevice());
                devices.postValue(data);
            }
        });
    }

    /**
     * Three listeners handle devices, rooms and members separately, so each part can succeed or
     * fail on its own. count is the attempt number used only by the member retry.
     */
    public void loadDevicesRoomsMembers(final String houseID, final int count) {
        familyRepository.loadDevicesRoomsMembers(houseID, new OnRepositoryListener<List<CarrierHomeDeviceModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeDeviceModel> data) {
                if (data == null) {
                    data = new ArrayList();
                }
                // A null list becomes an empty one, which fetchDeviceProperties turns into the
                // checkVirtualDevice fallback.
                fetchDeviceProperties(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // As in loadDevices, an existing device list survives a failure; the placeholder
                // is posted only when nothing was shown before.
                if (devices.getValue() == null) {
                    List<CarrierHomeDeviceModel> data = new ArrayList<>();
                    data.add(0, CarrierHomeDeviceModel.getEmptyDevice());
                    devices.postValue(data);
                }
            }
        }, new OnRepositoryListener<List<CarrierHomeRoomModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeRoomModel> data) {
                // An empty but non-null room list is posted as is, without the blank entry; only
                // null falls through to finishRefresh.
                if (data != null) {
                    if (!data.isEmpty()) {
                        data.add(new CarrierHomeRoomModel());
                    }
                    rooms.postValue(data);
                } else {
                    finishRefresh.postValue(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                finishRefresh.postValue(true);
                Log.d(TAG, "loadRoomsAndMembers onFailure: errorCode=" + code + ", errorMsg=" + msg);
            }
        }, new OnRepositoryListener<List<ArgHouseMember>>() {
            @Override
            public void onSuccess(List<ArgHouseMember> data) {
                members.postValue(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 成员获取失败时最多重试到第3次
                if (count + 1 < 3) {
                    loadDevicesRoomsMembers(houseID, count + 1);
                }
                Log.d(TAG, "loadRoomsAndMembers onFailure: errorCode=" + code + ", errorMsg=" + msg);
            }
        });
    }

    /**
     * 获取设备属性
     *
     */
    public void fetchDeviceProperties(List<CarrierHomeDeviceModel> deviceModels) {
        // A null or empty list never reaches zip. Both cases fall back to checkVirtualDevice,
        // which posts the placeholder device (and the virtual row when the cloud allows it).
        if (deviceModels != null && deviceModels.size() > 0) {
            List<Observable<Object>> observables = new ArrayList<>();
            // 获取设备属性

            for (CarrierHomeDeviceModel model : deviceModels) {
                // The device id is passed as the product id to both the property request and the
                // firmware check.
                String productID = model.getDeviceID();
                Observable<Object> fetchDeviceProperties = deviceRepository.fetchDeviceProperties(productID);
                observables.add(fetchDeviceProperties);
                // The firmware check is made only for online devices and runs through its own
                // callback, outside the zip, so its result does not hold back the device list.
                if (model.isOnline()) {
                    String deviceName = model.getDeviceName();
                    fetchFirmwareUpgradeInfos(productID, deviceName);
                }
            }

            // Zip pairs objects[i] with deviceModels.get(i), so the observables must be built in
            // the same order as the list. The models are updated in place and posted after the
            // defence card. If any single property request fails, the whole batch goes to the error
            // consumer.
            compositeDisposable.add(Observable.zip(observables, new Function<Object[], List<CarrierHomeDeviceModel>>() {
                        @Override
                        public List<CarrierHomeDeviceModel> apply(Object[] objects) throws Exception {
                            for (int i = 0; i < deviceModels.size(); i++) {
                                CarrierHomeDeviceModel deviceModel = deviceModels.get(i);
                                // Each zipped result is cast to Gson's LinkedTreeMap. A result of
                                // another type throws inside apply, which sends the batch to the
                                // error consumer and so to checkVirtualDevice.
                                LinkedTreeMap linkedTreeMap = ((LinkedTreeMap) objects[i]);
                                // The switch control is enabled exactly when the Switch key is
                                // present. With {"Switch":{"value":"1"}} an online device ends up
                                // on, while an offline one ends up enabled but off. When the key
                                // is absent, the switch state is left as it was.
                                deviceModel.setSwitchControlEnabled(linkedTreeMap.containsKey(SWITCH_KEY));
                                Object o = linkedTreeMap.get(SWITCH_KEY);
                                if (o != null) {
                                    deviceModel.setPropertySwitchOn("1".equals((String) ((LinkedTreeMap) o).get("value")) && deviceModel.isOnline());
                                }
                            }
                            return deviceModels;
                        }
                    }).subscribe(new Consumer<List<CarrierHomeDeviceModel>>() {
                        @Override
                        public void accept(List<CarrierHomeDeviceModel> carrierHomeDeviceModels) throws Exception {
                            // 一键布防卡片放在第一行, 其状态由 getDefenceState 填入; 仓库缓存的列表不变
                            List<CarrierHomeDeviceModel> data = new ArrayList<>(carrierHomeDeviceModels);
                            data.add(0, CarrierHomeDeviceModel.getOpenDefenceDevice());
                            devices.postValue(data);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // 检查是否展示刷脸设备
                            checkVirtualDevice();
                        }
                    })
            );
        } else {
            checkVirtualDevice();
        }
    }

    /**
     * 获取设备固件更新信息
     *
     * @param deviceName 设备名称
     */
    private void fetchFirmwareUpgradeInfos(final String productID, final String deviceName) {
        // This early exit stops every firmware request once a prompt has been shown, not just the
        // prompt itself.
        if (!checkDeviceUpgradeInfo) {
            return;
        }
        deviceRepository.checkFirmwareUpdate(productID, new OnRepositoryListener<List<ArgDeviceVersion>>() {
            @Override
            public void onSuccess(List<ArgDeviceVersion> data) {
                for (ArgDeviceVersion build : data) {
                    // The flag is tested again inside the loop, since another device's callback
                    // may already have posted a prompt. The first ready-to-upgrade version is
                    // tagged with this device's id and name, posted, and the loop stops.
                    if (build.getUpgradeStatus() == ArgDeviceVersion.READY_UPGRADE && checkDeviceUpgradeInfo) {
                        build.setDeviceId(productID);
                        build.setDeviceName(deviceName);
                        needUpdateDeviceInfo.postValue(build);
                        checkDeviceUpgradeInfo = false;
                        break;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });


    }

    /**
     * The status goes into a one-key JSON object, e.g. status "1" gives {"Switch":"1"}. A failure
     * reaches modifyResult as an error, so the switch keeps its state.
     */
    public void modifySwitchProperties(String deviceID, String status) {
        Map<String, String> data = new HashMap<>();
        data.put(SWITCH_KEY, status);
        String property = GsonUtils.toJson(data);
        // The subscription is held in compositeDisposable, so onCleared cancels a pending change.
        // The success value goes to modifyResult as its data.
        compositeDisposable.add(deviceRepository
                .modifyDeviceProperties(deviceID, property)
                .subscribe(o -> modifyResult.postValue(ResponseModel.ofSuccess(o)),
                        e -> modifyResult.postValue(ResponseModel.ofError(e)))
        );
    }

    /**
     * Posts whether a law-policy update is pending. The app-version check runs only when none is
     * pending, and a failed policy query runs neither step.
     */
    public void getLawPolicyVersion() {
        familyRepository.getLawPolicyVersion(new OnRepositoryListener<ArgLawPolicyInfo>() {
            @Override
            public void onSuccess(ArgLawPolicyInfo data) {
                hasLawPolicyUpdate.postValue(data.getCheck());
                if (!data.getCheck()) {
                    // 检测更新
                    checkAppVersion();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Both outcomes are ignored, so the caller gets no signal whether the update went through.
     */
    public void updateLawPolicyVersion() {
        familyRepository.updateLawPolicyVersion(new OnRepositoryListener<ArgLawPolicyInfo>() {
            @Override
            public void onSuccess(ArgLawPolicyInfo data) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public MutableLiveData<Pair<Boolean, Integer>> getDefenceStateLiveData() {
        return defenceStateLiveData;
    }


    /**
     * The result goes to defenceStateLiveData; a null pair is dropped, and a failure is only
     * logged.
     */
    public void getDefenceState() {
        familyRepository.getDefenceState(new OnRepositoryListener<Pair<Boolean, Integer>>() {
            @Override
            public void onSuccess(Pair<Boolean, Integer> data) {
                if (data != null) {
                    defenceStateLiveData.postValue(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG, "getDefenceState onFailure: errorCode=" + code + ", errorMsg=" + msg);
            }
        });
    }

    /**
     * On failure the opposite of the requested state is posted. For example, a failed
     * setDefenceStatus(true) posts false, so observers return the control to off.
     */
    public void setDefenceStatus(boolean enable) {
        familyRepository.setDefenceStatus(enable, new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                defenceEnableLiveData.postValue(enable);
            }

            @Override
            public void onFailure(int code, String msg) {
                defenceEnableLiveData.postValue(!enable);
            }
        });
    }

    /**
     * A null answer changes nothing. Otherwise the flag is written with commit set to true before
     * MessageEvent is posted on EventBus, so subscribers reading the preference see the new value.
     */
    public void messageUnRead() {
        carrierMessageRepository.messageUnRead(new OnRepositoryListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if(data == null){
                    return;
                }
                SPUtils.getInstance("sp_name_message_count").put("sp_key_message_exist", data, true);
                EventBus.getDefault().post(new MessageEvent());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * The process-wide flag is set before the request is sent, so only the first call in a process
     * reaches the server, and later calls just post vivoBadge true. A newer server version goes to
     * showUpdateLiveData; a version that is not newer posts nothing; a null answer or a failure
     * posts vivoBadge true.
     */
    public void checkAppVersion(){
        if(MainApplication.checkApplicationUpdate){
            vivoBadge.postValue(true);
            return;
        }
        MainApplication.checkApplicationUpdate = true;

        carrierLoginRepository.checkAppVersion(new OnRepositoryListener<AppVersionEntity>() {
            @Override
            public void onSuccess(AppVersionEntity data) {
                if(data != null){
                    String nowVersion = ApplicationUpdateUtils.fetchApplicationVersion();
                    if(ApplicationUpdateUtils.isNewVersion(nowVersion, data.getVersion())){
                        showUpdateLiveData.postValue(data);
                    }
                }  else {
                    vivoBadge.postValue(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                vivoBadge.postValue(true);
            }
        });
    }

    /**
     * Only subscriptions added to compositeDisposable, the property zip and switch changes, are
     * disposed here; callback-based repository requests are not tracked by it.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    /**
     * 创建新的家庭，并重新拉取家庭列表
     */
    @Deprecated
    private void initNewHouse() {
        // Passes null as the house argument; on success it reloads with no id and no default name.
        // Its failure path also empties rooms, which addHouse does not do.
        familyRepository.initNewHouse(null, new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.dTag(TAG, GsonUtils.toJson(data), "新建家庭成功，重新拉取家庭列表...");
                initNewHouseResult.postValue(ResponseModel.ofSuccess(data));
                initHouse(null, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                initNewHouseResult.postValue(ResponseModel.ofFailure(code, msg));
                houseDetail.postValue(ResponseModel.ofComplete());
                devices.postValue(Collections.emptyList());
                rooms.postValue(Collections.emptyList());
            }
        });
    }


}
