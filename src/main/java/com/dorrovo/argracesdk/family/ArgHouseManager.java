/*
 * Sends house-related requests (create, list, detail, edit, delete, frequent devices, indoor
 * environment, policy version) to the user service and passes results to an ArgHttpCallback. Every
 * method follows one path: return at once if the callback is null, build a String-to-String
 * parameter map, and call the matching method on ArgHTTPClient.userServiceClient().sServerInstance
 * with a fixed endpoint path. Each call then subscribes on the RxJava IO scheduler through a
 * BaseObserver whose onSuccess and onFailure forward to the callback. The class has no fields, so
 * instances share no state and calls need no order. No observeOn is applied here, so any thread
 * switch for the callback is left to BaseObserver or the caller.
 */
package com.dorrovo.argracesdk.family;

import android.text.TextUtils;

import com.dorrovo.argracesdk.family.entity.ArgFrequentDevice;
import com.dorrovo.argracesdk.family.entity.ArgHouseDetail;
import com.dorrovo.argracesdk.family.entity.ArgHouseEnvironment;
import com.dorrovo.argracesdk.family.entity.ArgHouseInfo;
import com.dorrovo.argracesdk.family.entity.ArgHouseListInfo;
import com.dorrovo.argracesdk.family.entity.ArgLawPolicyInfo;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：处理与家庭相关的任务,如：创建家庭 删除家庭 修改家庭信息
 */
public class ArgHouseManager {


    /**
     * create houseManager
     *
     * @return ArgHouseManager
     */
    public static ArgHouseManager initialize() {
        // Each call returns a fresh instance; with no fields, any instance behaves the same as
        // another.
        return new ArgHouseManager();
    }


    /**
     * 初始化手机号对应的家庭
     *
     * @param mobile           手机号
     * @param argHttpCallback
     */

    public void initNewHouse(String mobile, final ArgHttpCallback<Object> argHttpCallback) {

        // A null callback skips the whole request, not just the result delivery, so nothing is
        // sent to the server.
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The mobile value is put without an empty check, so a null or empty number is still
        // placed in the map.
        params.put("mobile", mobile);

        // subscribeOn(Schedulers.io()) moves the subscription, and with it the request, off the
        // calling thread, so this method returns before the response arrives.
        ArgHTTPClient.userServiceClient().sServerInstance.initNewHouse("/api/oem_app/house/init", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }


    /**
     * 获取家庭列表
     * <p>
     * return List<ArgHouseInfo>
     */
    public void fetchHouseList(final ArgHttpCallback<List<ArgHouseInfo>> argHttpCallback) {

        if (argHttpCallback == null) {
            return;
        }

        // The list endpoint takes no arguments, so an empty map is sent.
        HashMap<String, String> params = new HashMap<>();

        ArgHTTPClient.userServiceClient().sServerInstance.fetchHouseList("/api/v1/house/list", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<ArgHouseListInfo>() {
                    @Override
                    public void onSuccess(ArgHouseListInfo houseListInfo) {
                        // Only the list inside ArgHouseListInfo is handed on, and the wrapper
                        // object itself does not reach the caller.
                        argHttpCallback.argHttpSuccessCallback(houseListInfo.getHouseList());
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }


    /**
     * 获取家庭详细信息
     */
    public void fetchHouseDetailInfo(final String houseId, final ArgHttpCallback<ArgHouseDetail> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // houseId is sent as given, with no empty check.
        params.put("houseId", houseId);
        ArgHTTPClient.userServiceClient().sServerInstance.fetchHouseDetailInfo("/api/v1/house/get_house_info", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<ArgHouseDetail>() {
                    @Override
                    public void onSuccess(ArgHouseDetail argHouseDetail) {
                        argHttpCallback.argHttpSuccessCallback(argHouseDetail);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }


    /**
     * 创建一个房间
     *
     * @param argHttpCallback
     */
    public void createNewHouse(String houseName, String country, String province, String city, String areaId, String address,
                               final ArgHttpCallback<ArgHouseInfo> argHttpCallback) {
        if (argHttpCallback == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        // Each optional field is added only when non-null and non-empty, so the server sees only
        // what was supplied; passing country "" and city "Paris" sends just the city key.
        if (!TextUtils.isEmpty(houseName)) {
            params.put("houseName", houseName);
        }

        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }

        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }

        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        if (!TextUtils.isEmpty(areaId)) {
            params.put("areaId", areaId);
        }

        // The created house comes back typed as ArgHouseInfo and is passed to the callback
        // unchanged.
        ArgHTTPClient.userServiceClient().sServerInstance.createNewHouse("/api/v1/house/create", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<ArgHouseInfo>() {

                    @Override
                    public void onSuccess(ArgHouseInfo argHouseInfo) {
                        argHttpCallback.argHttpSuccessCallback(argHouseInfo);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }

    /**
     * 删除一个房间
     *
     * @param houseId
     * @param argHttpCallback
     */
    public void deleteHouse(String houseId, final ArgHttpCallback<Object> argHttpCallback) {

        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // houseId is the only parameter; whatever body the delete returns is forwarded as a plain
        // Object.
        params.put("houseId", houseId);
        ArgHTTPClient.userServiceClient().sServerInstance.deleteHouse("/api/v1/house/delete", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        argHttpCallback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });

    }


    /**
     * 编辑房屋信息
     *
     * @param houseId
     * @param houseName
     * @param argHttpCallback
     */
    public void modifyHouseName(String houseId, String houseName, String country, String province,
                                String city, String areaId, String address, final ArgHttpCallback argHttpCallback) {


        // The callback is a raw ArgHttpCallback, so the success value is forwarded as Object with
        // no type check.
        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // houseId is always put, even when null or empty, because it names the house to edit,
        // while the fields below are optional.
        params.put("houseId", houseId);

        // Empty values are skipped, so this method cannot send an empty string to blank a stored
        // field; it only sends fields that have a value.
        if (!TextUtils.isEmpty(houseName)) {
            params.put("houseName", houseName);
        }

        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }

        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }

        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }

        if (!TextUtils.isEmpty(areaId)) {
            params.put("areaId", areaId);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        ArgHTTPClient.userServiceClient().sServerInstance.modifyHouseName("/api/v1/house/edit", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        argHttpCallback.argHttpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });


    }


    /**
     * 查询经常使用的设备
     *
     * @param houseId
     * @param argHttpCallback
     */
    public void getFrequentlyUsedDevice(String houseId, final ArgHttpCallback<List<ArgFrequentDevice>> argHttpCallback) {

        if (argHttpCallback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("houseId", houseId);

        // This endpoint sits under the oem_app path rather than v1; only the path string differs
        // from the other calls.
        ArgHTTPClient.userServiceClient().sServerInstance.frequentlyUsedDevice("/api/oem_app/show/frequentlyUsedDevice/list", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<List<ArgFrequentDevice>>() {
                    @Override
                    public void onSuccess(List<ArgFrequentDevice> argFrequentDevices) {
                        argHttpCallback.argHttpSuccessCallback(argFrequentDevices);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }


    /**
     * 查询室内天气相关信息
     *
     * @param houseId
     * @param argHttpCallback
     */
    public void queryIndoorWeatherInfo(String houseId, final ArgHttpCallback<ArgHouseEnvironment> argHttpCallback) {

        if (argHttpCallback == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The house id picks which house's indoor conditions are queried, and the result arrives
        // as an ArgHouseEnvironment.
        params.put("houseId", houseId);

        ArgHTTPClient.userServiceClient().sServerInstance.queryIndoorWeatherInfo("/api/v1/weather/inner_condition_and_aqi", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<ArgHouseEnvironment>() {
                    @Override
                    public void onSuccess(ArgHouseEnvironment argHouseEnvironment) {
                        argHttpCallback.argHttpSuccessCallback(argHouseEnvironment);
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });


    }


    /**
     * 获取法律政策版本号
     *
     * @param argHttpCallback
     */
    public void getLawPolicyVersion(final ArgHttpCallback<ArgLawPolicyInfo> argHttpCallback) {
        // Same null-callback guard as the other methods, written on one line.
        if (argHttpCallback == null) return;
        HashMap<String, String> params = new HashMap<>();

        ArgHTTPClient.userServiceClient().sServerInstance.getLawPolicyVersion("/api/v1/user/check_policy_version", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgLawPolicyInfo>() {
                    @Override
                    public void onSuccess(ArgLawPolicyInfo lawPolicyInfo) {
                        // When the body is null, neither callback method runs, so the caller gets
                        // no success and no failure for that response.
                        if (lawPolicyInfo != null) {
                            argHttpCallback.argHttpSuccessCallback(lawPolicyInfo);
                        }
                    }

                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }
                });
    }


    /**
     * 更新法律政策版本号
     *
     * @param argHttpCallback
     */
    public void updateLawPolicyVersion(final ArgHttpCallback<ArgLawPolicyInfo> argHttpCallback) {
        if (argHttpCallback == null) return;
        HashMap<String, String> params = new HashMap<>();

        // The observer is typed Object even though the callback expects ArgLawPolicyInfo, because
        // the response body is never handed on.
        ArgHTTPClient.userServiceClient().sServerInstance.updateLawPolicyVersion("/api/v1/user/update_policy_version", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    // Failures are the only outcome forwarded to the callback from this request.
                    @Override
                    public void onFailure(ArgHTTPError e) {
                        argHttpCallback.argHttpFailureCallbak(e);
                    }

                    // The success branch is empty, so argHttpSuccessCallback is never called after
                    // a successful update and the caller receives no signal.
                    @Override
                    public void onSuccess(Object data) {

                    }
                });

    }


}
