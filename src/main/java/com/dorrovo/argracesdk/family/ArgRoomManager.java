/*
 * Wraps the user service's room and defence (arming) endpoints. Each public method checks its
 * callback, puts its arguments into a parameter map and subscribes to the request on RxJava's io
 * scheduler through ArgHTTPClient.userServiceClient(). It then hands the parsed result or the
 * ArgHTTPError to the callback. Room calls use String maps and dedicated service methods. Defence
 * calls use Object maps through forwardHttpPostRequest, and three of them reparse the untyped body
 * with Gson. Only the room list call touches shared state, rebuilding the session's device map;
 * the class itself holds no fields.
 */
package com.dorrovo.argracesdk.family;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.family.entity.ArgDefenceDevices;
import com.dorrovo.argracesdk.family.entity.ArgDefenceStatus;
import com.dorrovo.argracesdk.family.entity.ArgRoomInfo;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全屋房间/设备管理
 */
public class ArgRoomManager {


    /**
     * Returns a new instance on every call; since the class has no fields, any instance behaves
     * the same as any other.
     */
    public static ArgRoomManager initialize() {
        return new ArgRoomManager();
    }

    /**
     * 获取房间列表(同时也刷新room下的device缓存)
     */
    public void fetchHouseRoomListAndDeives(String houseId,
                                            final ArgHttpCallback argHttpCallback) {
        // A null callback makes the method return before any request is built, because the result
        // would have nowhere to go; every method below starts with the same guard.
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("houseId", houseId);
        // Only subscribeOn is applied here and no observeOn, so this method does not move the
        // success and failure callbacks onto any particular thread.
        ArgHTTPClient.userServiceClient().sServerInstance
                .roomList("/api/v1/room/list", map)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<ArgRoomInfo>>() {
                    @Override
                    public void onSuccess(List<ArgRoomInfo> argRoomInfos) {
                        // The caller is notified before the device map is rebuilt, so code in the
                        // success callback that reads the session's devices may still see the
                        // earlier map.
                        argHttpCallback.argHttpSuccessCallback(argRoomInfos);
                        // Flattens the devices of all rooms into one map keyed by placeholder id,
                        // e.g. rooms A{d1,d2} and B{d3} give three entries. Rooms with a null or
                        // empty device list add nothing, and a placeholder id that repeats makes
                        // the later device overwrite the earlier one.
                        Map<String, ArgDevice> mutableDevicesMap = new HashMap<>();
                        for (ArgRoomInfo roomInfo : argRoomInfos) {
                            if (roomInfo.getDevices() != null && roomInfo.getDevices().size() > 0) {
                                for (ArgDevice device : roomInfo.getDevices()) {
                                    mutableDevicesMap.put(device.getPlaceHolderId(), device);
                                }
                            }
                        }
                        // Hands the map built from this response alone to the session, so it
                        // reflects only the rooms of the requested house.
                        ArgSessionManager.sharedInstance().configMutableDevices(mutableDevicesMap);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        // On failure the error is passed on unchanged and the session's device map
                        // is not touched.
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 创建新房间
     */
    public void createNewRoom(String houseId, String roomName,
                              final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("houseId", houseId);
        map.put("roomName", roomName);
        // On success the callback receives the ArgRoomInfo that BaseObserver parsed from the
        // create response.
        ArgHTTPClient.userServiceClient().sServerInstance
                .createNewRoom("/api/v1/room/create", map)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgRoomInfo>() {
                    @Override
                    public void onSuccess(ArgRoomInfo argRoomInfo) {
                        argHttpCallback.argHttpSuccessCallback(argRoomInfo);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 删除房间
     */

    public void deleteRoom(String roomId,
                           final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        // The delete response is passed to the callback as a plain Object without being
        // interpreted.
        ArgHTTPClient.userServiceClient().sServerInstance
                .deleteRoom("/api/v1/room/delete", map)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        argHttpCallback.argHttpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });

    }


    /**
     * 修改房间名称（roomId 为空或为 "99" 时不传 roomId）
     */

    public void modifyRoomName(String roomId, String roomName,
                               final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The roomId key is left out when the id is null, empty or "99", so that request carries
        // only roomName. For example, ("99", "Kitchen") sends {roomName=Kitchen}, while ("12",
        // "Kitchen") sends both keys.
        if (!(TextUtils.isEmpty(roomId) || TextUtils.equals("99", roomId))) {
            map.put("roomId", roomId);
        }
        map.put("roomName", roomName);
        ArgHTTPClient.userServiceClient().sServerInstance
                .roomModify("/api/v1/room/edit", map)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        argHttpCallback.argHttpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 修改房间排序
     */

    public void modifyRoomSort(String houseId, String jsonSortArray,
                               final ArgHttpCallback argHttpCallback) {

        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("houseId", houseId);
        // The type parameter is fixed at "0" for every call, and jsonSortArray is passed through
        // as the caller's ready-made string without any encoding here.
        map.put("type", "0");
        map.put("jsonSortArray", jsonSortArray);
        ArgHTTPClient.userServiceClient().sServerInstance
                .modifyRoomSort("/api/v1/custom/sort", map)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        argHttpCallback.argHttpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    //******************************************  defence  ******************************************\\

    /**
     * 获取布防状态
     */
    public void getDefenceState(String houseId, final ArgHttpCallback<Pair<Boolean, Integer>> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        // Defence requests use a Map<String, Object> with the generic forwardHttpPostRequest, so
        // non-string values such as the enable flag below keep their own type in the map.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        ArgHTTPClient.userServiceClient().sServerInstance
                .forwardHttpPostRequest("/api/v1/defence/getState", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object jsonObject) {
                        // The body arrives as an untyped Object, so it is serialized back to JSON
                        // with GsonUtils and parsed into a tree to read fields by name.
                        JsonObject jsonTree = new JsonParser().parse(GsonUtils.toJson(jsonObject)).getAsJsonObject();
                        // A JSON null state counts as false, otherwise its boolean value is used;
                        // e.g. {"state":null,"count":3} yields Pair(false, 3).
                        boolean state = !jsonTree.get("state").isJsonNull() && jsonTree.get("state").getAsBoolean();
                        int count = jsonTree.get("count").getAsInt();
                        argHttpCallback.argHttpSuccessCallback(Pair.create(state, count));
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 获取布防状态（含开关状态）
     */
    public void getSceneDefenceStatus(String houseId, final ArgHttpCallback<ArgDefenceStatus> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        // Calls the same getState endpoint as getDefenceState, but also reads the enable field and
        // returns all three values in an ArgDefenceStatus.
        ArgHTTPClient.userServiceClient().sServerInstance
                .forwardHttpPostRequest("/api/v1/defence/getState", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object jsonObject) {
                        JsonObject jsonTree = new JsonParser().parse(GsonUtils.toJson(jsonObject)).getAsJsonObject();
                        boolean state = !jsonTree.get("state").isJsonNull() && jsonTree.get("state").getAsBoolean();
                        int count = jsonTree.get("count").getAsInt();
                        // A JSON null enable counts as false, the same way as state; e.g.
                        // {"state":true,"count":2,"enable":null} yields ArgDefenceStatus(true, 2,
                        // false).
                        boolean enable = !jsonTree.get("enable").isJsonNull() && jsonTree.get("enable").getAsBoolean();
                        argHttpCallback.argHttpSuccessCallback(new ArgDefenceStatus(state, count, enable));
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 获取布防设备列表
     */
    public void getDefenceDeviceList(String houseId,
                                     final ArgHttpCallback<List<ArgDefenceDevices>> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        ArgHTTPClient.userServiceClient().sServerInstance
                .forwardHttpPostRequest("/api/v1/defence/getDevices", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        List<ArgDefenceDevices> list;
                        JsonObject jsonTree = new JsonParser().parse(GsonUtils.toJson(result)).getAsJsonObject();
                        jsonTree.get("size").getAsInt();
                        // The returned list is built from the "list" array alone, which Gson
                        // converts into ArgDefenceDevices objects using a list type token.
                        list = GsonUtils.getGson().fromJson(jsonTree.get("list").getAsJsonArray(), GsonUtils.getListType(ArgDefenceDevices.class));
                        argHttpCallback.argHttpSuccessCallback(list);

                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }


    /**
     * 设置布防
     */
    public void setDefenceStatus(String houseId, boolean enable,
                                 final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        // enable is stored as a Boolean object rather than a string, which is why the defence
        // calls use an Object-valued map.
        params.put("enable", enable);
        ArgHTTPClient.userServiceClient().sServerInstance
                .forwardHttpPostRequest("/api/v1/defence/set", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        argHttpCallback.argHttpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 添加布防设备
     */
    public void addDefenceDevice(String deviceId, final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Unlike the house-level defence calls, this request is keyed by deviceId and sends no
        // houseId.
        params.put("deviceId", deviceId);
        ArgHTTPClient.userServiceClient().sServerInstance
                .forwardHttpPostRequest("/api/v1/defence/addDevice", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        argHttpCallback.argHttpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 删除布防设备
     */
    public void deleteDefenceDevice(String deviceId, final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Keyed by deviceId in the same way as addDefenceDevice, and the response body is passed
        // on uninterpreted.
        params.put("deviceId", deviceId);
        ArgHTTPClient.userServiceClient().sServerInstance
                .forwardHttpPostRequest("/api/v1/defence/deleteDevice", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        argHttpCallback.argHttpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }


    /**
     * 获取可添加布防的设备
     */
    public void getDefenceDevicesCanAdd(String houseId, final ArgHttpCallback<List<ArgDefenceDevices>> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        // Requests the getUnableDevices endpoint; the response is unpacked exactly as in
        // getDefenceDeviceList.
        ArgHTTPClient.userServiceClient().sServerInstance
                .forwardHttpPostRequest("/api/v1/defence/getUnableDevices", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        List<ArgDefenceDevices> list;
                        JsonObject jsonTree = new JsonParser().parse(GsonUtils.toJson(result)).getAsJsonObject();
                        jsonTree.get("size").getAsInt();
                        // As in getDefenceDeviceList, the callback's list comes only from the
                        // "list" array of the response.
                        list = GsonUtils.getGson().fromJson(jsonTree.get("list").getAsJsonArray(), GsonUtils.getListType(ArgDefenceDevices.class));
                        argHttpCallback.argHttpSuccessCallback(list);

                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }


}
