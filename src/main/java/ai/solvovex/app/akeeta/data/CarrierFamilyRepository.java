/*
 * Serves the house, room, device and defence screens from one shared instance that wraps a data
 * source and remembers the selected house id. Most reads go through queryHouseDetail, which
 * fetches a house's detail and then its rooms and devices, merges them into one ExArgHouseDetail,
 * caches it under a single key and hands it to private extract methods. Those methods sort rooms
 * by number and devices by sort string, then map them to UI models. queryDevices and
 * loadDevicesRoomsMembers fall back to the selected house when given none, and several defence
 * calls always use it, so setHouseId should run first. Write operations pass straight through to
 * the data source.
 */
package ai.solvovex.app.akeeta.data;

import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleFamilyModel;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleRoomModel;
import ai.solvovex.app.akeeta.data.model.argex.ExArgHouseDetail;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseModel;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeRoomModel;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.utils.ConversionUtil;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.family.entity.ArgDefenceDevices;
import com.dorrovo.argracesdk.family.entity.ArgDefenceStatus;
import com.dorrovo.argracesdk.family.entity.ArgHouseDetail;
import com.dorrovo.argracesdk.family.entity.ArgHouseEnvironment;
import com.dorrovo.argracesdk.family.entity.ArgHouseInfo;
import com.dorrovo.argracesdk.family.entity.ArgHouseMember;
import com.dorrovo.argracesdk.family.entity.ArgLawPolicyInfo;
import com.dorrovo.argracesdk.family.entity.ArgRoomInfo;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.entity.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 家庭相关数据仓库
 */
public class CarrierFamilyRepository extends BaseRepository {
    /**
     * Single shared instance, created by the first getInstance call and reused afterwards.
     */
    private static CarrierFamilyRepository mInstance;
    private CarrierFamilyDataSource dataSource;
    private Application mApplication;

    /**
     * Selected house. It is null until setHouseId runs, and the defence methods that take no house
     * id read it directly.
     */
    private String mHouseId;
    /**
     * Whether the logged-in user owns the selected house. setHouseId recalculates it
     * asynchronously and setMaster overwrites it directly.
     */
    private boolean isMaster;

    public static CarrierFamilyRepository getInstance() {
        // The no-argument form builds a fresh data source only when no instance exists yet.
        return mInstance == null ? getInstance(new CarrierFamilyDataSource()) : mInstance;
    }

    /**
     * Only the data source passed when the instance is first created is kept; once mInstance
     * exists the argument is ignored.
     */
    public static CarrierFamilyRepository getInstance(CarrierFamilyDataSource dataSource) {
        if (mInstance == null) {
            mInstance = new CarrierFamilyRepository(dataSource);
        }
        return mInstance;
    }

    private CarrierFamilyRepository(CarrierFamilyDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public String getHouseId() {
        return mHouseId;
    }

    /**
     * mHouseId changes at once, but isMaster is recalculated only when the detail query returns.
     * Until then isMaster() can still report the previous house. If the query fails, isMaster
     * becomes false; if it returns null, the old value stays.
     */
    public void setHouseId(String houseId) {
        mHouseId = houseId;
        // 当切换家庭时，刷新家庭详情，重新计算是否为管理员
        queryHouseDetail(houseId, true, new OnRepositoryListener<ExArgHouseDetail>() {
            @Override
            public void onSuccess(ExArgHouseDetail model) {
                if (model == null) {
                    return;
                }
                // The stored login name is what isMyselfOwn checks against, so ownership depends
                // on that stored value being present.
                String userName = MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME");
                isMaster = model.isMyselfOwn(userName);
                Log.e("isMaster===", " " + model.getHouseDetail().getName());
            }

            @Override
            public void onFailure(int errorCode, String description) {
                isMaster = false;
            }
        });
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    /**
     * 从ExArgHouseDetail中提取房间中的设备列表，并对各房间内的设备进行排序
     */
    private List<CarrierHomeDeviceModel> extractSortedDevices(ExArgHouseDetail detail) {
        // Returns null rather than an empty list when there is no house data or no room list;
        // callers pass that null straight to onSuccess.
        if (detail == null || !detail.hasHouseData() || detail.getHouseDetail().getRoomList() == null) {
            return null;
        }
        ArgHouseDetail splitHouseDetail = detail.getHouseDetail();
        List<CarrierHomeDeviceModel> devicesList = new ArrayList<>();
        // Rooms are not reordered here, so the output follows the room list as it currently
        // stands, which earlier extract calls may already have sorted in place.
        for (ArgRoomInfo roomInfo : splitHouseDetail.getRoomList()) {
            List<ArgDevice> roomDeviceList = roomInfo.getDevices();
            if (roomDeviceList == null) {
                continue;
            }
            // Sorts the room's own device list in place, so the new order also stays inside
            // detail.
            Collections.sort(roomDeviceList, deviceComparator);
            for (ArgDevice device : roomDeviceList) {
                // The room id is taken from the device and parsed to an int, while the room name
                // comes from the enclosing room.
                CarrierHomeDeviceModel model = new CarrierHomeDeviceModel(device.getDeviceId(), device.getName())
                        .setOnlineByString(device.getOnlineState())
                        .setDeviceHolderID(device.getPlaceHolderId())
                        .setIconUrl(device.getImage())
                        .setRoomID(ConversionUtil.stringToInt(device.getRoomId()))
                        .setRoomName(roomInfo.getName())
                        .setProductKey(device.getProductKey())
                        .setNodeType(device.getNodeType())
                        .setModel(device.getModel())
                        .setAlarmState(device.getAlarmState());
                devicesList.add(model);
            }
        }
        return devicesList;
    }


    /**
     * Orders devices by their sort strings lexicographically, not numerically. For example "10"
     * comes before "9", and a null sort counts as "" and so comes before any non-empty value.
     */
    private static Comparator<ArgDevice> deviceComparator = new Comparator<ArgDevice>() {
        @Override
        public int compare(ArgDevice d1, ArgDevice d2) {
            String d1Sort = d1.getSort() == null ? "" : d1.getSort(); // 为null时按空字符串比较
            String d2Sort = d2.getSort() == null ? "" : d2.getSort();
            return d1Sort.compareTo(d2Sort);
        }
    };


    /**
     * Orders rooms ascending by numeric sort value, e.g. 3, 1, 2 become 1, 2, 3. Equal values keep
     * their relative order because Collections.sort is stable.
     */
    private static Comparator<ArgRoomInfo> roomComparator = new Comparator<ArgRoomInfo>() {
        @Override
        public int compare(ArgRoomInfo r1, ArgRoomInfo r2) {
            if (r1.getSort() > r2.getSort()) {
                return 1;
            } else if (r1.getSort() < r2.getSort()) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * 获取指定房间下的设备列表，并按room->device的顺序对设备进行排序
     * 本方法不使用缓存
     */
    private List<CarrierHomeDeviceModel> extractSortedDevicesOfRoom(ExArgHouseDetail detail, String targetRoomID) {
        // Returns null for a missing room list, but an empty list when no room matches
        // targetRoomID.
        if (detail == null || !detail.hasHouseData() || detail.getHouseDetail().getRoomList() == null) {
            return null;
        }
        ArgHouseDetail splitHouseDetail = detail.getHouseDetail();
        //  对远程排序结果进行排序
        Collections.sort(splitHouseDetail.getRoomList(), roomComparator);
        List<CarrierHomeDeviceModel> devicesList = new ArrayList<>();
        for (ArgRoomInfo roomInfo : splitHouseDetail.getRoomList()) {
            // Room ids are matched case-insensitively, and only devices of matching rooms are
            // collected.
            if (!targetRoomID.equalsIgnoreCase(roomInfo.getRoomId())) {
                continue;
            }
            List<ArgDevice> roomDeviceList = roomInfo.getDevices();
            if (roomDeviceList == null) {
                continue;
            }
            Collections.sort(roomDeviceList, deviceComparator);
            for (ArgDevice device : roomDeviceList) {
                CarrierHomeDeviceModel model = new CarrierHomeDeviceModel(device.getDeviceId(), device.getName())
                        .setOnlineByString(device.getOnlineState())
                        .setDeviceHolderID(device.getPlaceHolderId())
                        .setIconUrl(device.getImage())
                        .setRoomID(ConversionUtil.stringToInt(device.getRoomId()))
                        .setRoomName(roomInfo.getName())
                        .setProductKey(device.getProductKey())
                        .setNodeType(device.getNodeType())
                        .setModel(device.getModel())
                        .setAlarmState(device.getAlarmState());
                devicesList.add(model);
            }
        }
        return devicesList;
    }

    /**
     * 从ExArgHouseDetail中提取房间中的房间及图标列表
     */
    private List<CarrierHomeRoomModel> extractSortedRooms(ExArgHouseDetail detail) {
        if (detail == null || !detail.hasHouseData() || detail.getHouseDetail().getRoomList() == null) {
            return null;
        }
        ArgHouseDetail splitHouseDetail = detail.getHouseDetail();
        //  对远程排序结果进行排序
        Collections.sort(splitHouseDetail.getRoomList(), roomComparator);

        List<CarrierHomeRoomModel> roomsList = new ArrayList<>();
        for (ArgRoomInfo roomInfo : splitHouseDetail.getRoomList()) {
            CarrierHomeRoomModel roomModel = new CarrierHomeRoomModel(roomInfo.getRoomId(), roomInfo.getName());
            // 隐藏房间ID为99，房间名字为空的房间
            boolean shouldHided = (TextUtils.equals(roomModel.getRoomID(), "99") && TextUtils.isEmpty(roomInfo.getName()));
            if (!shouldHided) {
                roomsList.add(roomModel);
            }
            List<ArgDevice> roomDeviceList = roomInfo.getDevices();
            if (roomDeviceList == null) {
                continue;
            }
            // A room without a device list keeps the model's default count and gets no icons.
            roomModel.setDeviceCount(roomDeviceList.size());
            // Icons are added in device sort order, so the room's icon order matches the device
            // list order.
            Collections.sort(roomDeviceList, deviceComparator);
            for (ArgDevice device : roomDeviceList) {
                roomModel.addDeviceIcon(device.getImage());
            }
        }
        return roomsList;
    }


    /**
     * 从ExArgHouseDetail中提取房间的列表，包含房间ID、房间名字和设备数量
     */
    private List<CarrierSimpleRoomModel> extractSortedRoomsWithDeviceCount(ExArgHouseDetail detail) {
        if (detail == null || !detail.hasHouseData() || detail.getHouseDetail().getRoomList() == null) {
            return null;
        }
        ArgHouseDetail splitHouseDetail = detail.getHouseDetail();
        //  对远程排序结果进行排序
        Collections.sort(splitHouseDetail.getRoomList(), roomComparator);

        List<CarrierSimpleRoomModel> roomsList = new ArrayList<>();
        for (ArgRoomInfo roomInfo : splitHouseDetail.getRoomList()) {
            // Unlike extractSortedRooms, room 99 is skipped whatever its name.
            if (TextUtils.equals(roomInfo.getRoomId(), "99")) {
                continue; // 忽略99的“未分配”房间
            }
            CarrierSimpleRoomModel roomModel = new CarrierSimpleRoomModel(roomInfo.getRoomId(), roomInfo.getName());
            roomsList.add(roomModel);
            List<ArgDevice> roomDeviceList = roomInfo.getDevices();
            if (roomDeviceList == null) {
                continue;
            }
            // Only set when the room has a device list; otherwise the model keeps its default
            // count.
            roomModel.setDeviceCount(roomDeviceList.size());
        }
        return roomsList;
    }

    /**
     * One key serves all houses, so caching one house's detail replaces another's;
     * queryHouseDetail checks the house id before reusing it.
     */
    private String getKeyOfHouseDetail() {
        return getKeyOfCacheItem("HouseDetail");
    }

    /**
     * 清空缓存远程获取的家庭信息
     */
    public void reset() {
        // After this the next cache-first query goes to the network again.
        removeFromCache(getKeyOfHouseDetail());
    }

    public void initNewHouse(String userName, OnRepositoryListener<Object> callback) {
        if (TextUtils.isEmpty(userName)) {
            // An empty name falls back to the user name of the current SDK session.
            userName = ArgSessionManager.sharedInstance().getAuthorization().getUserName();
        }
        dataSource.initNewHouse(userName, callback);
    }

    /**
     * 获取家庭（HID，name）列表
     *
     * @param callback 回调
     */
    public void queryHouses(final OnRepositoryListener<List<CarrierHomeHouseModel>> callback) {
        //先查询家庭列表
        dataSource.queryHouses(new InnerOnRepositoryListener<List<ArgHouseInfo>>(callback) {
            @Override
            public void onSuccess(List<ArgHouseInfo> sdkModels) {
                // A null list is reported as failure with code -1, while null entries inside a
                // list are skipped.
                if (sdkModels != null) {
                    if (callback != null) {
                        List<CarrierHomeHouseModel> houseModels = new ArrayList<>();
                        for (ArgHouseInfo sdkModel : sdkModels) {
                            if (sdkModel == null) {
                                continue;
                            }
                            houseModels.add(new CarrierHomeHouseModel(sdkModel.getHouseId(), sdkModel.getName(), sdkModel.getTyHomeId()));
                        }
                        callback.onSuccess(houseModels);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, null);
                    }
                }
            }
        });

    }

    /**
     * 获取家庭下的设备列表
     *
     * @param houseID  家庭ID，默认为首页显示的家
     * @param callback 回调
     */
    public void queryDevices(String houseID, final OnRepositoryListener<List<CarrierHomeDeviceModel>> callback) {
        // An empty id falls back to the selected house.
        if (TextUtils.isEmpty(houseID)) {
            houseID = mHouseId;
        }
        queryHouseDetail(houseID, true, new InnerOnRepositoryListener<ExArgHouseDetail>(callback) {
            @Override
            public void onSuccess(ExArgHouseDetail detail) {
                // A null detail fails with -1. A detail without a room list still succeeds, but
                // with a null list from extractSortedDevices.
                if (detail != null) {
                    if (callback != null) {
                        callback.onSuccess(extractSortedDevices(detail));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, null);
                    }
                }
            }
        });
    }

    /**
     * 查询是否可显示虚拟设备，结果通过observer返回
     */
    public void checkVirtualDeviceShow(Observer<BaseResponse<Object>> observer) {
        // Sends the request to the virtual-device path with an empty parameter map, subscribing on
        // the io scheduler. No observeOn is applied here, so the observer's thread is decided by
        // the request chain.
        ArgHTTPClient.userServiceClient().sServerInstance
                .checkDestroyAccountPermission("/api/v1/device/virtual_device/able", Collections.emptyMap())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 获取指定房间下的设备列表
     *
     * @param houseID  家庭ID
     * @param callback 回调
     */
    public void queryDevicesOfRoom(String houseID, final String roomID, final OnRepositoryListener<List<CarrierHomeDeviceModel>> callback) {
        // Unlike queryDevices, an empty houseID is not replaced by the selected house; the id goes
        // to queryHouseDetail as given.
        queryHouseDetail(houseID, true, new InnerOnRepositoryListener<ExArgHouseDetail>(callback) {
            @Override
            public void onSuccess(ExArgHouseDetail detail) {
                if (detail != null) {
                    if (callback != null) {
                        // Returns devices of roomID only, sorted by device sort string; rooms are
                        // sorted first as a side effect.
                        callback.onSuccess(extractSortedDevicesOfRoom(detail, roomID));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, null);
                    }
                }
            }
        });
    }


    /**
     * 获取家庭下所有房间信息（房间名字和房间下设备图标）
     *
     * @param houseID  家庭ID
     * @param callback 回调
     */
    public void queryRooms(String houseID, final OnRepositoryListener<List<CarrierHomeRoomModel>> callback) {
        // Cache-first, with no fallback to the selected house when houseID is empty.
        queryHouseDetail(houseID, true, new InnerOnRepositoryListener<ExArgHouseDetail>(callback) {
            @Override
            public void onSuccess(ExArgHouseDetail detail) {
                if (detail != null) {
                    if (callback != null) {
                        callback.onSuccess(extractSortedRooms(detail));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, null);
                    }
                }
            }
        });
    }

    /**
     * Last device list produced by loadDevicesRoomsMembers when it was given a device listener.
     * checkHasSameDeviceName reads it, and it is null before the first such load.
     */
    private List<CarrierHomeDeviceModel> cacheDeviceList;

    /**
     * 获取家庭下所有房间信息和设备信息
     *
     * @param houseID 家庭ID，不指定时使用首页选中的家
     * @param deviceListener 设备列表回调，不需要时可传入null
     * @param roomListener   房间列表回调，不需要时可传入null
     * @param memberListener 成员列表回调，不需要时可传入null
     */
    public void loadDevicesRoomsMembers(String houseID, final OnRepositoryListener<List<CarrierHomeDeviceModel>> deviceListener,
                                        final OnRepositoryListener<List<CarrierHomeRoomModel>> roomListener, final OnRepositoryListener<List<ArgHouseMember>> memberListener) {
        if (TextUtils.isEmpty(houseID)) {
            houseID = mHouseId;
        }
        // Always fetches fresh (cacheFirst false). The inner listener gets null as its callback
        // because onFailure below forwards errors to each of the three listeners itself.
        queryHouseDetail(houseID, false, new InnerOnRepositoryListener<ExArgHouseDetail>(null) {
            @Override
            public void onSuccess(ExArgHouseDetail detail) {
                if (detail != null) {
                    if (deviceListener != null) {
                        List<CarrierHomeDeviceModel> deviceModels = extractSortedDevices(detail);
                        // Stored only on this path, so a call without a deviceListener leaves the
                        // earlier list in place.
                        cacheDeviceList = deviceModels;
                        deviceListener.onSuccess(deviceModels);
                    }
                    if (roomListener != null) {
                        // Room 99 with an empty name is hidden from this list by
                        // extractSortedRooms, although its devices still appear in the device
                        // list.
                        roomListener.onSuccess(extractSortedRooms(detail));
                    }
                    // Members are delivered only when the house detail is present. Otherwise memberListener
                    // gets no callback at all.
                    if (memberListener != null && detail.getHouseDetail() != null) {
                        memberListener.onSuccess(detail.getHouseDetail().getUserList());
                    }
                } else {
                    // A null detail fails every listener that was given, each with -1.
                    if (deviceListener != null) {
                        deviceListener.onFailure(-1, null);
                    }
                    if (roomListener != null) {
                        roomListener.onFailure(-1, null);
                    }
                    if (memberListener != null) {
                        memberListener.onFailure(-1, null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String description) {
                if (deviceListener != null) {
                    deviceListener.onFailure(errorCode, description);
                }
                if (roomListener != null) {
                    roomListener.onFailure(errorCode, description);
                }
                if (memberListener != null) {
                    memberListener.onFailure(errorCode, description);
                }
            }
        });
    }

    /**
     * Exact, case-sensitive match against the last loaded device list; returns false when no list
     * has been loaded yet or the list is empty.
     */
    public boolean checkHasSameDeviceName(String name) {
        if (cacheDeviceList == null || cacheDeviceList.isEmpty()) {
            return false;
        }
        for (CarrierHomeDeviceModel cacheDevice : cacheDeviceList) {
            if (TextUtils.equals(cacheDevice.getDeviceName(), name)) {
                return true;
            }
        }
        return false;
    }


    public void editMemberName(String memberID, String name, final OnRepositoryListener<CarrierActionResultModel> callback) {
    }

// ---------------------------------  Family Page --------------------------------------------

    /**
     * 查询家庭下的房间的信息，包含房间ID、房间名和设备数量
     */
    public void querySimpleRooms(String houseID, final OnRepositoryListener<List<CarrierSimpleRoomModel>> callback) {
        // Cache-first, and room 99 is always left out of the result by
        // extractSortedRoomsWithDeviceCount.
        queryHouseDetail(houseID, true, new InnerOnRepositoryListener<ExArgHouseDetail>(callback) {
            @Override
            public void onSuccess(ExArgHouseDetail detail) {
                if (detail != null) {
                    if (callback != null) {
                        callback.onSuccess(extractSortedRoomsWithDeviceCount(detail));
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, null);
                    }
                }
            }
        });
    }


    /**
     * 获取用户的各个家庭下的简要信息：家庭ID，家庭名字，房间数量
     *
     * @param loginedUserMobile 当前登录用户的手机号码，用于计算当前用户与家庭的关系（创建者？分享？）
     * @param callback          回调监听器
     */
    public void querySimpleHouses(String loginedUserMobile, final OnRepositoryListener<List<CarrierSimpleFamilyModel>> callback) {
        //先查询家庭列表获取家庭id然后再查询家庭详细
        Observable.create((ObservableOnSubscribe<ArgHouseInfo>) emitter -> dataSource.queryHouses(new CarrierHouseEmitterListener(CarrierFamilyRepository.this, emitter))).
                concatMap(argHouseInfo -> dataSource.queryHouseDetail(argHouseInfo.getHouseId())).
                collect(ArrayList<ExArgHouseDetail>::new, ArrayList<ExArgHouseDetail>::add).subscribe(new Consumer<List<ExArgHouseDetail>>() {
            @Override
            public void accept(List<ExArgHouseDetail> results) throws Exception {
                // By now every house's detail has been fetched one at a time in house-list order
                // by concatMap, so the models follow that order. Any error from the list or from a
                // detail query goes to the failure consumer with -1 and the error message instead.
                List<CarrierSimpleFamilyModel> models = new ArrayList<>();
                for (ExArgHouseDetail detail : results) {
                    if (detail == null) {
                        continue;
                    }
                    CarrierSimpleFamilyModel model = new CarrierSimpleFamilyModel();
                    model.setId(detail.getHouseID());
                    model.setName(detail.getHouseName());
                    model.setRoomCount(detail.getRoomCount());
                    // Ownership is judged against the mobile passed in here, not the stored login
                    // name that setHouseId uses.
                    model.setMyselfOwn(detail.isMyselfOwn(loginedUserMobile));
                    models.add(model);
                }

                callback.onSuccess(models);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onFailure(-1, throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * 查询家庭详情
     *
     * @param houseID    家庭ID
     * @param cacheFirst 是否优先使用缓存
     * @param callback   回调，成功时返回家庭的详情model
     */
    public void queryHouseDetail(final String houseID, boolean cacheFirst, final OnRepositoryListener<ExArgHouseDetail> callback) {
        // Cache-first reuse needs a cached detail that holds house data and whose id matches
        // houseID case-insensitively; any other case falls through to the network.
        String cacheKeyOfDetail = getKeyOfHouseDetail();
        if (cacheFirst) {
            ExArgHouseDetail cachedDetail = getValueFromCache(cacheKeyOfDetail, ExArgHouseDetail.class);
            if (cachedDetail != null && cachedDetail.getHouseDetail() != null && houseID.equalsIgnoreCase(cachedDetail.getHouseID())) {
                if (callback != null) {
                    callback.onSuccess(cachedDetail);
                }
                return;
            }
        }

        // Created before both requests so the detail and room listeners fill the same object. The
        // id is set now because the rooms step and the cache check read it.
        ExArgHouseDetail resultModel = new ExArgHouseDetail();
        resultModel.setHouseID(houseID); // 后面获取房间信息需要用到
        // Runs only after detailListener has stored the detail, so getHouseDetail() is non-null
        // here.
        InnerOnRepositoryListener<List<ArgRoomInfo>> roomsListener = new InnerOnRepositoryListener<List<ArgRoomInfo>>(callback) {
            @Override
            public void onSuccess(List<ArgRoomInfo> splitRooms) {
                if (callback != null) {
                    // A null or empty room list leaves whatever rooms the detail already carried.
                    if (splitRooms != null && !splitRooms.isEmpty()) {
                        resultModel.getHouseDetail().setRoomList(splitRooms);
                    }
                    // Caching and delivery both sit inside the callback check, so a call with a
                    // null callback fetches without caching.
                    saveToCache(cacheKeyOfDetail, resultModel);
                    callback.onSuccess(resultModel);
                }

            }
        };

        InnerOnRepositoryListener<ArgHouseDetail> detailListener = new InnerOnRepositoryListener<ArgHouseDetail>(callback) {
            @Override
            public void onSuccess(ArgHouseDetail data) {
                if (data != null) {
                    // Storing the same detail object lets the rooms step add its room list to it
                    // later.
                    resultModel.setHouseDetail(data); // 作为引用，后面修改后会影响整个resultModel

                    // Rooms and devices are requested only after the detail succeeds. The order is
                    // detail, then rooms, then cache, then callback.
                    dataSource.queryHouseRoomsAndDevices(houseID, roomsListener);
                } else {
                    if (callback != null) {
                        // A null detail fails with -1 and skips the rooms request.
                        callback.onFailure(-1, null);
                    }
                }
            }
        };
        dataSource.queryHouseDetail(houseID, detailListener);
    }


    public void deleteHouse(String houseID, final OnRepositoryListener<CarrierActionResultModel> listener) {
        // This and the other write methods below do not themselves clear the cached detail, so a
        // cache-first query afterwards can still return the state before the change unless reset()
        // is called.
        dataSource.deleteHouse(houseID, new ActionResultRepositoryListener(listener));
    }


    public void editHouseName(String houseID, String houseName, String province, String city, String district, String detailPosition, String address, final OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.editHouseName(houseID, houseName, province, city, district, detailPosition, address, new ActionResultRepositoryListener(listener));
    }

    public void editRoomName(String roomID, String roomName, final OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.editRoomName(roomID, roomName, new ActionResultRepositoryListener(listener));
    }

    public void addHouse(String houseName, String province, String city, String district, String address, String geoHash, final OnRepositoryListener<ArgHouseInfo> listener) {
        dataSource.addHouse(houseName, province, city, district, address, geoHash, new InnerOnRepositoryListener<ArgHouseInfo>(listener) {
            @Override
            public void onSuccess(ArgHouseInfo data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    public void addRoom(String houseID, final String roomName, final OnRepositoryListener<ArgRoomInfo> listener) {
        dataSource.addRoom(houseID, roomName, new InnerOnRepositoryListener<ArgRoomInfo>(listener) {
            @Override
            public void onSuccess(ArgRoomInfo data) {
                if (listener != null) {
                    // If the server returns the room without a name, the requested name is filled
                    // in before the listener sees it.
                    if (data != null && TextUtils.isEmpty(data.getName())) {
                        data.setName(roomName);
                    }
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * The first concatMap releases names about one second apart (three names at roughly 1, 2 and 3
     * s), and the second runs the adds one after another. delay runs on RxJava's computation
     * scheduler, so both callbacks arrive off the calling thread. Results keep input order. The
     * first failure stops the remaining adds and reports -1 with the message, but rooms already
     * added stay added. An empty array succeeds at once with an empty list.
     */
    public void addRoomsBatch(String houseID, String[] roomNames, final OnRepositoryListener<List<ArgRoomInfo>> listener) {
        // 每个房间间隔1秒依次添加
        Observable.fromArray(roomNames)
                .concatMap((roomName) -> Observable.just(roomName).delay(1, TimeUnit.SECONDS))
                .concatMap((roomName) -> dataSource.addRoomObservably(houseID, roomName))
                .collect(() -> new ArrayList<ArgRoomInfo>(), (a, b) -> a.add(b))
                .subscribe(new Consumer<List<ArgRoomInfo>>() {
                    @Override
                    public void accept(List<ArgRoomInfo> roomInfos) throws Exception {
                        if (listener != null) {
                            listener.onSuccess(roomInfos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onFailure(-1, throwable.getLocalizedMessage());
                        }
                    }
                });
    }


    public void sortRoomsOfHouse(String houseId, List<CarrierSimpleRoomModel> roomList, final OnRepositoryListener<CarrierActionResultModel> listener) {
        // The order sent is the order of roomList as given.
        dataSource.sortRooms(houseId, roomList, new ActionResultRepositoryListener(listener));
    }

    public void deleteRoom(String roomID, final OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.deleteRoom(roomID, new ActionResultRepositoryListener(listener));
    }

    public void deleteShareMember(String houseID, String myselfUserId, final OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.deleteShareMember(houseID, myselfUserId, new ActionResultRepositoryListener(listener));
    }

    public void manageFamilyMember(String houseID, String userId, String operate, final OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.manageFamilyMember(houseID, userId, operate, new ActionResultRepositoryListener(listener));
    }


    /**
     * 向指定的家庭添加分享受控者
     *
     * @param houseID    家庭ID
     * @param userMobile 受控者手机号码
     * @param nickName   受控者昵称
     * @param listener   回调
     */
    public void addShareMember(String houseID, String userMobile, String nickName, final OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.addShareMember(houseID, userMobile, nickName, new ActionResultRepositoryListener(listener));
    }


    /**
     * 向指定的家庭发起分享
     *
     * @param houseID     家庭ID
     * @param dstUserName 目标用户名（手机号码）
     * @param listener    回调
     */
    public void inviteShareMember(String houseID, String dstUserName, final OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.inviteHouseUser(houseID, dstUserName, new ActionResultRepositoryListener(listener));
    }


    /***
     * 接受家庭添加邀请
     */

    public void acceptHouseInvite(String pushId, final OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.acceptAddHouse(pushId, new ActionResultRepositoryListener(listener));
    }

    /**
     * 家庭分享的拒绝接口
     *
     * @param pushId   推送ID
     * @param listener 回调
     */
    public void pushReject(String pushId, final OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.pushReject(pushId, new ActionResultRepositoryListener(listener));
    }

    /**
     * 查询环境数据
     */
    public void queryIndoorWeatherInfo(String houseId, OnRepositoryListener<ArgHouseEnvironment> listener) {
        dataSource.queryIndoorWeatherInfo(houseId, listener);
    }

// ---------------------------------  App Settings Page --------------------------------------------


    /**
     * 获取隐私政策版本
     */
    public void getLawPolicyVersion(OnRepositoryListener<ArgLawPolicyInfo> listener) {
        dataSource.getLawPolicyVersion(listener);
    }

    /**
     * 填充隐私政策版本信息
     */
    public void updateLawPolicyVersion(OnRepositoryListener<ArgLawPolicyInfo> listener) {
        dataSource.updateLawPolicyVersion(listener);
    }

// ---------------------------------  Home Page Defence  --------------------------------------------

    /**
     * 获取当前家庭布防状态
     */
    public void getDefenceState(OnRepositoryListener<Pair<Boolean, Integer>> listener) {
        // Uses the selected house, which is null until setHouseId has run.
        dataSource.getDefenceStatus(mHouseId, listener);
    }

    /**
     * Takes the house id explicitly instead of the selected house.
     */
    public void getSceneDefenceStatus(String houseId, OnRepositoryListener<ArgDefenceStatus> listener) {
        dataSource.getSceneDefenceStatus(houseId, listener);
    }

    /**
     * 获取当前家庭布防设备列表
     */
    public void getDefenceDevices(OnRepositoryListener<List<ArgDefenceDevices>> listener) {
        // Selected house; getDefenceDevicesById does the same for an explicit id.
        dataSource.getDefenceDevices(mHouseId, listener);
    }

    /**
     * 获取家庭下布防设备列表
     */
    public void getDefenceDevicesById(String houseId, OnRepositoryListener<List<ArgDefenceDevices>> listener) {
        dataSource.getDefenceDevices(houseId, listener);
    }

    /**
     * 布防撤防
     */
    public void setDefenceStatus(boolean setOn, OnRepositoryListener<Object> listener) {
        // Arms or disarms the selected house according to setOn.
        dataSource.setDefenceStatus(mHouseId, setOn, listener);
    }

    /**
     * 布防移除设备
     */
    public void deleteDefenceDevice(String deviceId, OnRepositoryListener<Object> listener) {
        dataSource.deleteDefenceDevice(deviceId, listener);
    }

    /**
     * 获取没布防的设备列表
     */
    public void getDefenceListCanAdd(OnRepositoryListener<List<ArgDefenceDevices>> listener) {
        // Devices of the selected house that can still be added to defence.
        dataSource.getDefenceDevicesCanAdd(mHouseId, listener);
    }

    /**
     * 添加布防设备
     */
    public void addDefenceDevices(String deviceId, OnRepositoryListener<Object> listener) {
        dataSource.addDefenceDevice(deviceId, listener);
    }
}
