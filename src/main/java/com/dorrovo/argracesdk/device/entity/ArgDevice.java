/*
 * Holds one device's descriptive fields as a plain bean and offers request methods that each send
 * one call to the user service for that device. Every request method follows the same path. It
 * returns silently if the callback is null, gets a client from ArgHTTPClient.userServiceClient(),
 * and fills a string map from its arguments and this object's fields, mainly deviceId or
 * placeHolderId. It then calls the matching sServerInstance method with a fixed path, subscribes
 * on the io scheduler, and passes the outcome to argHttpSuccessCallback or argHttpFailureCallbak.
 * The fields a request reads must be set before it is called, and no request writes any result
 * back into this object.
 */
package com.dorrovo.argracesdk.device.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorrovo.argracesdk.device.entity.timer.ArgSchedule;
import com.dorrovo.argracesdk.device.entity.timer.ArgScheduleDetail;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceUpgradeStatus;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are mutable and unsynchronized. Each request reads the fields at the moment it builds
 * its map, so a setter called after a request has started does not change what that request sends.
 */
public class ArgDevice {

    private String iotId;
    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }
    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
    private String platform;

    public String getPlaceHolderId() {
        return placeHolderId;
    }

    public void setPlaceHolderId(String placeHolderId) {
        this.placeHolderId = placeHolderId;
    }

    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getMasterControl() {
        return masterControl;
    }

    public void setMasterControl(String masterControl) {
        this.masterControl = masterControl;
    }


    public String getDevicePosition() {
        return devicePosition;
    }

    public void setDevicePosition(String devicePosition) {
        this.devicePosition = devicePosition;
    }

    public String getNodeType() {
        return nodeType;
    }

    /**
     * Returns true only when nodeType is exactly the string "1". Calling equals on the literal
     * means a null nodeType gives false instead of throwing, and values such as " 1" or "01" also
     * give false.
     */
    public boolean isGateWay() {
        return "1".equals(nodeType);
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCustomModel() {
        return customModel;
    }

    public void setCustomModel(String customModel) {
        this.customModel = customModel;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object and by anyone else holding it.
     */
    public List<ArgSubDevice> getSubDeviceList() {
        return subDeviceList;
    }

    /**
     * Stores the passed reference without copying, so the caller and this object share one list
     * afterwards.
     */
    public void setSubDeviceList(List<ArgSubDevice> subDeviceList) {
        this.subDeviceList = subDeviceList;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    public int getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }
    /**
     * The only primitive field, so an unset value reads as 0 rather than null.
     */
    private int alarmState;
    //产品名称
    private String productName;
    //产品key
    private String productKey;

    /**
     * Requests that add or remove the device from the frequently used list, and modifyDeviceInfo,
     * identify the device by this key instead of deviceId.
     */
    private String placeHolderId;

    /**
     * Sent as the deviceId key by most requests, including status, history, property send, delete,
     * node list, schedule add and list, upgrade checks and the alarm list. A null value is put
     * into the map unchanged.
     */
    private String deviceId;
    private String masterControl;
    private String devicePosition;
    /**
     * Read by isGateWay; no other logic here interprets it.
     */
    private String nodeType;

    private String controlType;
    private String workMode;

    private String sort;
    private String image;
    private String roomId;
    private String onlineState;
    private String groupId;
    private String name;
    private String model;
    private String customModel;
    private String config;

    private List<ArgSubDevice> subDeviceList;

    private String gatewayId;

    private String ip;
    private String mac;
    private String version;
    private String roomName;

    /**
     * Methods that take a houseId argument send that argument, which shadows this field.
     */
    private String houseId;
    /**
     * Requests the current status for deviceId. The result reaches the raw callback as an untyped
     * Object, so callers must cast or parse it into whatever shape the server returns.
     */
    public void fetchDevicePropertys(final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        // A client is obtained on every call rather than kept in a field, so each request uses
        // whatever userServiceClient() returns at that moment.
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        // A fresh HashMap per call keeps requests independent. HashMap accepts null values, so an
        // unset deviceId goes in as null rather than being skipped.
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        // subscribeOn moves the work to the io scheduler. This chain adds no observeOn, so any
        // switch back to the main thread for UI work has to come from the callback or from the
        // service method.
        argHTTPClient.sServerInstance.connectDeviceToService("/api/v1/device/status", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {


                    @Override
                    public void onSuccess(Object result) {
                        // The result is forwarded unchanged, and no field of this device is
                        // updated from it.
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }


    /**
     * 设备的某个属性历史
     *
     * @param argHttpCallback
     */
    public void fetchDevicePropertyHistoryLog(String property, String pageNum,
                                              String pageSize, final ArgHttpCallback argHttpCallback) {
        // pageNum and pageSize are strings sent exactly as given, with no numeric or range check.
        // For example, "1" and "20" go out as they are, and a null value is still put in the map.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        para.put("property", property);
        para.put("pageNum", pageNum);
        para.put("pageSize", pageSize);
        // Uses the service's dedicated history method. As with the status call, the result stays
        // an untyped Object for the caller to interpret.
        argHTTPClient.sServerInstance.fetchDevicePropertyHistoryLog("/api/v1/history/device", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object baseEntity) {
                        argHttpCallback.argHttpSuccessCallback(baseEntity);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 将设备添加到常用
     *
     * @param argHttpCallback
     */
    public void modifyDeviceToFrequently(String houseId, final ArgHttpCallback argHttpCallback) {
        // Identifies the device by placeHolderId, not deviceId, and sends the houseId argument
        // rather than the field. Calling it twice sends two add requests; nothing here prevents
        // duplicates.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("houseId", houseId);
        para.put("placeHolderId", placeHolderId);
        argHTTPClient.sServerInstance.modifyDeviceToFrequently("/api/v1/frequentlyUsedDevice/add", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 将设备常用改成非常用
     *
     * @param argHttpCallback
     */
    public void modifyDeviceToUnFrequently(String houseId, final ArgHttpCallback argHttpCallback) {
        // Mirror of modifyDeviceToFrequently that sends the same two keys to the delete path, so
        // it needs placeHolderId set in the same way.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("houseId", houseId);
        para.put("placeHolderId", placeHolderId);
        argHTTPClient.sServerInstance.modifyDeviceToUnFrequently("/api/v1/frequentlyUsedDevice/delete", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 修改应用设备名字
     *
     * @param argHttpCallback
     */
    public void modifyDeviceInfo(String roomId, String alias, final ArgHttpCallback argHttpCallback) {
        // Sends only the keys whose argument is non-empty, so one call can change the room, the
        // name, or both. With both arguments empty, only placeHolderId is sent.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("placeHolderId", placeHolderId);
        // TextUtils.isEmpty treats null and "" alike, so either value leaves roomId out of the
        // request entirely.
        if (!TextUtils.isEmpty(roomId)) {
            // A roomId of "99" is rewritten to "0" before sending. For example, ("99", null) sends
            // roomId=0 and no name, while ("5", "Lamp") sends roomId=5 and name=Lamp unchanged.
            if (roomId.equals("99")) {
                roomId = "0";
            }
            para.put("roomId", roomId);
        }
        if (!TextUtils.isEmpty(alias)) {
            // The alias goes out under the key "name". The local name and roomId fields are not
            // updated on success, so callers that show them must set them or reload.
            para.put("name", alias);
        }
        argHTTPClient.sServerInstance.modifyDeviceInfo("/api/v1/device/edit", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 修改查询设备属性
     *
     * @param argHttpCallback
     */
    public void modifyDevicePropertys(String setParams, final ArgHttpCallback argHttpCallback) {
        // setParams is forwarded as one opaque string next to deviceId. Its format is neither
        // built nor checked here, so the caller must already have encoded it the way the server
        // expects.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        para.put("setParams", setParams);
        argHTTPClient.sServerInstance.modifyDevicePropertys("/api/v1/device/send", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 删除设备
     *
     * @param argHttpCallback
     */
    public void deleteDevice(final ArgHttpCallback argHttpCallback) {
        // Deletes by deviceId only. This object and its fields are left as they were after
        // success, so any list holding it has to be updated by the caller.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        argHTTPClient.sServerInstance.deleteDevice("/api/v1/device/delete", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }

                });
    }

    /**
     * 修改常用设备的排序
     *
     * @param jsonSortArray
     * @param argHttpCallback
     */
    public void modifyFrequentlyDeviceSort(String houseId, String jsonSortArray, final ArgHttpCallback argHttpCallback) {
        // jsonSortArray is a string built by the caller and sent as is. This device's own fields
        // are not included, so any ArgDevice instance can send the order for the whole house given
        // by the houseId argument.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("houseId", houseId);
        para.put("jsonSortArray", jsonSortArray);
        argHTTPClient.sServerInstance.modifyFrequentlyDeviceSort("/api/v1/frequentlyUsedDevice/modify", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 修改设备排序
     *
     * @param jsonSortArray
     * @param argHttpCallback
     */
    public void modifyDeviceSort(String houseId, String jsonSortArray, final ArgHttpCallback argHttpCallback) {
        // Differs from modifyFrequentlyDeviceSort only in its path and in the extra type key.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("houseId", houseId);
        // The type key is always "1" for this call, and callers cannot choose another value.
        para.put("type", "1");
        para.put("jsonSortArray", jsonSortArray);
        argHTTPClient.sServerInstance.modifyDeviceSort("/api/app/custom/sort", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * @param property
     * @param size
     * @param type
     * @param endTime
     * @param argHttpCallback
     */
    public void fetchDeviceTemHumHistoryLog(String property, String size,
                                            String type, String endTime, final ArgHttpCallback argHttpCallback) {
        // All four arguments are strings passed through unchanged next to deviceId. endTime and
        // type must therefore already be in the form the server expects, because nothing is parsed
        // or converted here.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        para.put("property", property);
        para.put("size", size);
        para.put("type", type);
        para.put("endTime", endTime);
        argHTTPClient.sServerInstance.fetchDeviceTemHumHistoryLog("/api/v1/show/device_property_log_split", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object baseEntity) {
                        argHttpCallback.argHttpSuccessCallback(baseEntity);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }


    /**
     * 获取设备的子节点列表[查询集中器下的传感器设备]
     *
     * @param argHttpCallback
     */
    public void fetchDeviceNodeList(final ArgHttpCallback argHttpCallback) {
        // Unlike most requests here, the observer is typed as ArgGateWayDetail. The raw callback
        // still receives the result as a plain Object, so callers cast it back to
        // ArgGateWayDetail.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        argHTTPClient.sServerInstance.fetchDeviceNodeList("/api/v1/device/list", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgGateWayDetail>() {

                    @Override
                    public void onSuccess(ArgGateWayDetail result) {

                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }


    /**
     * 添加设备定时
     *
     * @param schedule
     * @param argHttpCallback
     */
    public void addSchedule(ArgSchedule schedule, final ArgHttpCallback<ArgScheduleDetail> argHttpCallback) {
        // The passed schedule is changed in place: its device id is overwritten with this device's
        // deviceId before serialization. A null schedule throws NullPointerException at that call,
        // before any request is sent.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        // setDeviceId has to stay before toJson so that the serialized json reflects the updated
        // schedule.
        schedule.setDeviceId(deviceId);
        para.put("deviceId", deviceId);
        para.put("json", new Gson().toJson(schedule));
        // type is read from the schedule and also sent as its own key next to the json. A null
        // type is put in as null.
        para.put("type", schedule.getType());
        argHTTPClient.sServerInstance.addSchedule("/api/oem_app/device/timer/add", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgScheduleDetail>() {
                    @Override
                    public void onSuccess(ArgScheduleDetail result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 修改设备定时
     *
     * @param argHttpCallback
     */
    public void updateSchedule(String id, ArgSchedule schedule, final ArgHttpCallback<ArgScheduleDetail> argHttpCallback) {
        // Unlike addSchedule, this does not call setDeviceId and sends no deviceId key. The
        // schedule to change is chosen only by id, and json carries whatever the passed object
        // already holds.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("json", new Gson().toJson(schedule));
        para.put("id", id);
        argHTTPClient.sServerInstance.updateSchedule("/api/oem_app/device/timer/modify", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgScheduleDetail>() {
                    @Override
                    public void onSuccess(ArgScheduleDetail result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 查询设备定时列表
     *
     * @param argHttpCallback
     */
    public void fetchScheduleList(final ArgHttpCallback<List<ArgScheduleDetail>> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        // The result arrives typed as List<ArgScheduleDetail>, matching the callback's generic
        // type, so callers need no cast.
        argHTTPClient.sServerInstance.fetchScheduleList("/api/oem_app/device/timer/list", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<ArgScheduleDetail>>() {
                    @Override
                    public void onSuccess(List<ArgScheduleDetail> result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 删除设备定时
     *
     * @param id
     * @param argHttpCallback
     */
    public void deleteSchedule(String id, final ArgHttpCallback<Object> argHttpCallback) {
        // Needs only the schedule id. No field of this device is sent, so the id alone decides
        // what is deleted.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("id", id);
        argHTTPClient.sServerInstance.deleteSchedule("/api/oem_app/device/timer/delete", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 查询设备是否可升级状态
     */
    public void checkDeviceUpgradeList(final ArgHttpCallback<List<ArgDeviceVersion>> argHttpCallback) {
        // The only request in this class that passes deviceId directly as the service argument
        // instead of in a map.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        argHTTPClient.sServerInstance.checkDeviceUpgradeList("/api/v1/device/getUpgradeInfos", deviceId).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<ArgDeviceVersion>>() {
                    @Override
                    public void onSuccess(List<ArgDeviceVersion> result) {
                        argHttpCallback.argHttpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * 用户确认可以升级
     */
    public void confirmDeviceUpgrade(String deviceId, int moduleType, final ArgHttpCallback<Object> argHttpCallback) {
        // The deviceId parameter shadows the field, so the id sent is the argument, not this
        // object's deviceId. moduleType is turned into text with String.valueOf; for example, 2 is
        // sent as "2".
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        para.put("moduleType", String.valueOf(moduleType));
        argHTTPClient.sServerInstance.confirmDeviceUpgrade("/api/v1/device/confirmUpgrade", para).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                argHttpCallback.argHttpSuccessCallback(result);
            }

            @Override
            public void onFailure(ArgHTTPError httpError) {
                argHttpCallback.argHttpFailureCallbak(httpError);
            }
        });
    }


    /**
     * 查询升级进度
     */
    public void checkDeviceUpgradeProgress(String firmwareType, final ArgHttpCallback<ArgDeviceUpgradeStatus> argHttpCallback) {
        // Sends a single progress query per call, sending deviceId and firmwareType unchanged. Any
        // repeated polling until an upgrade ends has to be driven by the caller.
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        para.put("firmwareType", firmwareType);
        argHTTPClient.sServerInstance.checkDeviceUpgradeProgress("/api/oem_app/ota/check_upgrade_progress", para)
                .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgDeviceUpgradeStatus>() {
            @Override
            public void onSuccess(ArgDeviceUpgradeStatus result) {
                argHttpCallback.argHttpSuccessCallback(result);
            }

            @Override
            public void onFailure(ArgHTTPError httpError) {
                argHttpCallback.argHttpFailureCallbak(httpError);
            }
        });

    }

    /**
     * Sends both deviceId and the houseId argument through the service's generic getInfo method.
     * The result stays an untyped Object.
     */
    public void fetchAlarmToggleList(String houseId, final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceId", deviceId);
        para.put("houseId", houseId);
        argHTTPClient.sServerInstance.getInfo("api/v1/device/alarm/list", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        argHttpCallback.argHttpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * Chooses the alarm entry by the id argument and sends status as given. It goes through the
     * service's updateScene method with an alarm path instead of a dedicated method.
     */
    public void modifyAlarmToggle(String id, String status, final ArgHttpCallback argHttpCallback)
    {
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("id", id);
        para.put("status", status);
        argHTTPClient.sServerInstance.updateScene("api/v1/device/alarm/set", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        argHttpCallback.argHttpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }
    /**
     * Keys the request by the deviceName argument, not by deviceId or the name field, so the
     * caller decides which device it applies to.
     */
    public void setAllSms(String deviceName, String status, final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceName", deviceName);
        para.put("status", status);
        argHTTPClient.sServerInstance.updateScene("/api/v1/device/alarm/setAllSms", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object baseEntity) {
                        argHttpCallback.argHttpSuccessCallback(baseEntity);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }

    /**
     * Same shape as setAllSms on a different path: deviceName and status are passed through
     * unchanged, and the result is forwarded as an untyped Object.
     */
    public void setFault(String deviceName, String status, final ArgHttpCallback argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        ArgHTTPClient argHTTPClient = ArgHTTPClient.userServiceClient();
        Map<String, String> para = new HashMap<String, String>();
        para.put("deviceName", deviceName);
        para.put("status", status);
        argHTTPClient.sServerInstance.updateScene("/api/v1/device/alarm/setFault", para).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object baseEntity) {
                        argHttpCallback.argHttpSuccessCallback(baseEntity);
                    }

                    @Override
                    public void onFailure(ArgHTTPError httpError) {
                        argHttpCallback.argHttpFailureCallbak(httpError);
                    }
                });
    }
}
