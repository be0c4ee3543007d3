/*
 * Wraps the app backend's device onboarding endpoints: binding Wi-Fi, BLE, gateway and gateway
 * child devices, looking up gateway addresses and home ids, listing candidate child devices, and
 * fetching pairing tokens. Each method builds a map of form parameters, sends it through
 * ArgHTTPClient.userServiceClient() with subscribeOn on the RxJava IO scheduler, and forwards the
 * observer's success or failure to the caller's ArgHttpCallback. Three overloads add polling: each
 * wraps a single-shot call in a callback that sleeps one second and sends the request again until
 * a timeout in seconds passes or a matching cancel method clears a volatile flag. Each polling
 * kind has one flag per instance, shared by all its callers, so starting a second poll of the same
 * kind re-arms the flag, and one cancel stops both polls.
 */
package com.dorrovo.argracesdk.device;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.entity.ArgBleGateway;
import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgGateWayCandidateNode;
import com.dorrovo.argracesdk.device.entity.ArgGateWayInfoModel;
import com.dorrovo.argracesdk.device.entity.ArgRegistrationCandidate;
import com.dorrovo.argracesdk.device.entity.ArgSingleCreateDeviceInfo;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices;
import com.dorrovo.argracesdk.device.entity.ArgTyHomeIdModel;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.BaseObserver2;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.network.interceptor.CodeMachine;
import com.dorrovo.argracesdk.utils.LogUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArgDeviceRegistration {

    /**
     * Set by the polling connectDeviceToService overload and cleared by cancelConnectDevice. It is
     * volatile because it is written on the caller's thread and read inside the failure callback
     * on another thread.
     */
    private volatile boolean isLooperCheckConnDeviceToService = false; // 是否循环



    // region 绑定设备

    /**
     * 查询设备是否连接上服务器
     * @param candidateNode
     * @param argHttpCallback
     */
    public void connectDeviceToService(ArgRegistrationCandidate candidateNode, ArgHttpCallback argHttpCallback) {

        // With no callback there is nowhere to deliver a result, so no request is sent. The same
        // early return guards every method in this class.
        if (null == argHttpCallback) {
            return;
        }
        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        // candidateNode is used without a null check, so it must be non-null. Only its device id
        // is sent.
        params.put("deviceId", candidateNode.getDeviceId());
        // Only subscribeOn is applied and no observeOn, so the callbacks are not posted back to
        // the caller's thread. A caller that updates UI must switch threads itself.
        httpClient.sServerInstance.connectDeviceToService("/api/oem_app/device/user/bind", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 获取网关服务器ip地址信息
     *
     * @param productKey
     * @param deviceName
     * @param argHttpCallback
     */
    public void getGatewayIpInfo(String productKey, String deviceName, ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }
        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        // The gateway lookup is keyed by product key plus device name, and the result is delivered
        // as an ArgGateWayInfoModel.
        httpClient.sServerInstance.getGatewayIpInfo("/api/oem_app/device/getWlanGatewayInfo", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<ArgGateWayInfoModel>() {
                    @Override
                    public void onSuccess(ArgGateWayInfoModel model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }


    /**
     * 获取设备的涂鸦家庭id
     * @param deviceId
     * @param argHttpCallback
     */
    public void getDeviceTyHomeId(String deviceId, ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        // Returns the device's home id wrapped in an ArgTyHomeIdModel.
        httpClient.sServerInstance.getDeviceTyHomeId("api/v1/device/getDeviceTyHomeId", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<ArgTyHomeIdModel>() {
                    @Override
                    public void onSuccess(ArgTyHomeIdModel model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 从涂鸦家庭删除用户
     * @param s
     * @param argHttpCallback
     */
    public void removeUserFromTyHome(String s, ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        // The single string argument is sent as the tyHomeId form field.
        params.put("tyHomeId", s);
        httpClient.sServerInstance.removeUserFromTyHome("api/v1/device/removeUserFromTyHome", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 轮询查询设备是否连接上服务器
     * 失败后每秒查询一次，直到超时或取消
     * @param candidateNode
     * @param timeOut
     * @param argHttpCallback
     */
    public void connectDeviceToService(final ArgRegistrationCandidate candidateNode, int timeOut, final ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }
        // The start time is captured once, so the timeout counts from the first attempt and
        // includes every round trip and every sleep.
        final long startTime = System.currentTimeMillis();
        // The flag is set before the first request, so a cancel made before this call has no
        // effect on the new poll.
        this.isLooperCheckConnDeviceToService = true;
        // The anonymous callback passes itself as this on each retry, so every attempt shares the
        // same startTime and the same outer callback.
        connectDeviceToService(candidateNode, new ArgHttpCallback() {
            @Override
            public void argHttpSuccessCallback(Object model) {
                // A success is forwarded at once without checking the flag, so a success that
                // arrives after a cancel still reaches the caller.
                argHttpCallback.argHttpSuccessCallback(model);
            }

            // Elapsed time is truncated to whole seconds. With timeOut 10, a failure at 9,999 ms
            // gives 9 < 10 and retries, while one at 10,000 ms gives 10 and stops. A timeOut of
            // zero or less never retries. After a cancel or a timeout, the latest error is passed
            // to the caller, so a cancelled poll still ends with one failure callback.
            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                //如果超时之前仍未连接上，那么循环继续查
                if (((System.currentTimeMillis() - startTime) / 1000) < timeOut && ArgDeviceRegistration.this.isLooperCheckConnDeviceToService) {


                    try {
                        // The sleep blocks the thread that delivered the failure for one second.
                        // Attempts are therefore at least one second plus one round trip apart.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        LogUtil.e("Terry",e);
                        // Restores the interrupt status. The retry below then runs at once,
                        // without finishing the wait.
                        Thread.currentThread().interrupt();
                        e.printStackTrace();
                    }
                    connectDeviceToService(candidateNode, this);
                } else {
                    //轮询一次只有超时之后才会返回
                    argHttpCallback.argHttpFailureCallbak(error);
                }
            }
        });
    }

    /**
     * 取消轮询查询设备是否连接上服务器
     */
    public void cancelConnectDevice() {
        // Only the next failure check sees this change. A request already in flight still
        // completes and is reported.
        this.isLooperCheckConnDeviceToService = false;
    }

    /**
     * 子设备绑定
     * @param candidateNode
     * @param argHttpCallback
     */
    public void connectSingleDeviceToService(ArgRegistrationCandidate candidateNode, ArgHttpCallback argHttpCallback) {

        if (null == argHttpCallback) {
            return;
        }
        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", candidateNode.getDeviceId());
        params.put("productKey", candidateNode.getProductKey());
        params.put("mac", candidateNode.getMac());
        params.put("version", candidateNode.getVersion());
        // Sends the candidate's id, product key, mac and version, and delivers an
        // ArgSingleCreateDeviceInfo through BaseObserver2 rather than BaseObserver.
        httpClient.sServerInstance.connectSingleDeviceToService("/api/v2/gateway/device/create_single_device", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver2<ArgSingleCreateDeviceInfo>() {
                    @Override
                    public void onSuccess(ArgSingleCreateDeviceInfo model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 循环绑定设备
     * @param candidateNode
     * @param timeOut
     * @param argHttpCallback
     */
    public void connectSingleDeviceToService(final ArgRegistrationCandidate candidateNode, int timeOut, final ArgHttpCallback argHttpCallback) {

        if (null == argHttpCallback) {
            return;
        }
        // Uses the same polling scheme as the timed connectDeviceToService overload: whole-second
        // timeout, one-second sleep, failure-only retry. It has its own flag, so
        // cancelConnectDevice does not stop it.
        final long startTime = System.currentTimeMillis();
        this.isLooperCheckConnectSingleDeviceToService = true;
        connectSingleDeviceToService(candidateNode, new ArgHttpCallback() {
            @Override
            public void argHttpSuccessCallback(Object model) {
                argHttpCallback.argHttpSuccessCallback(model);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                //如果超时之前仍未绑定成功，那么循环继续查
                if (((System.currentTimeMillis() - startTime) / 1000) < timeOut && ArgDeviceRegistration.this.isLooperCheckConnectSingleDeviceToService) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        LogUtil.e("Terry",e);
                        Thread.currentThread().interrupt();
                    }
                    connectSingleDeviceToService(candidateNode, this);
                } else {
                    //轮询一次只有超时之后才会返回
                    argHttpCallback.argHttpFailureCallbak(error);
                }
            }
        });
    }


    /**
     * Serves this binding loop as the flag at the top of the class serves the connection loop, and
     * is cleared by cancelConnectSingleDevice.
     */
    private volatile boolean isLooperCheckConnectSingleDeviceToService = false;

    /**
     * 停止循环绑定设备
     */
    public void cancelConnectSingleDevice() {
        this.isLooperCheckConnectSingleDeviceToService = false;
    }

    /**
     * 普通设备绑定
     * @param createDevice
     * @param argHttpCallback
     */
    public void reigsterDevice(ArgCreateDevice createDevice, ArgHttpCallback argHttpCallback) {

        if (null == argHttpCallback) {
            return;
        }
        // A null createDevice returns without calling either callback method, so the caller never
        // hears back.
        if (null == createDevice) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map params = new HashMap<>();
        params.put("deviceId", createDevice.getDeviceId());
        params.put("productKey", createDevice.getProductKey());
        // roomId and token are sent only when non-empty. Every other field is sent even when null
        // or empty.
        if (!TextUtils.isEmpty(createDevice.getRoomId())) {
            params.put("roomId", createDevice.getRoomId());
        }
        params.put("houseId", createDevice.getHouseId());
        params.put("name", createDevice.getName());
        params.put("nodeType", createDevice.getNodeType());
        if (!TextUtils.isEmpty(createDevice.getToken())) {
            params.put("token", createDevice.getToken());
        }
        params.put("tyHomeId", createDevice.getTyHomeId());
        // The flag is encoded as "1" or "0". registerGateWayDevice sends the same flag as "true"
        // or "false".
        params.put("isCommonDevice", createDevice.isCommonDevice() ? "1" : "0");
        // 日志中不输出配网token
        Map logParams = new HashMap<>(params);
        // The copy is made before the removal, so the request still carries the token and only the
        // logged map loses it.
        logParams.remove("token");
        LogUtils.d("registerDevice 普通绑定参数信息集合:"+logParams);
        httpClient.sServerInstance.reigsterDevice("/api/v1/device/bind", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<ArgDevice>() {
                    @Override
                    public void onSuccess(ArgDevice model) {
                            argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                            argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }



    /**
     * BLE binding sends only id, product key, house, name and home id, with no room, node type,
     * token or common flag. It reuses the reigsterDevice service method but posts to the bindBLE
     * path.
     */
    public void reigsterBleDevice(ArgCreateDevice createDevice, ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }

        if (null == createDevice) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map params = new HashMap<>();
        params.put("deviceId", createDevice.getDeviceId());
        params.put("productKey", createDevice.getProductKey());
        params.put("houseId", createDevice.getHouseId());
        params.put("name", createDevice.getName());
        params.put("tyHomeId", createDevice.getTyHomeId());
        // Logs the whole parameter map at error level. No token field exists in this map.
        LogUtils.e("registerDevice 蓝牙绑定设备请求服务器"+params);
        httpClient.sServerInstance.reigsterDevice("/api/v1/device/bindBLE", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<ArgDevice>() {
                    @Override
                    public void onSuccess(ArgDevice model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    //endregion 绑定设备

    /**
     * 添加一个网关
     *
     * @param createDevice
     * @param argHttpCallback
     */
    public void registerGateWayDevice(ArgCreateDevice createDevice, ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map params = new HashMap<>();
        // createDevice is used without a null check here, so it must be non-null.
        params.put("deviceId", createDevice.getDeviceId());
        // Unlike reigsterDevice, roomId and token are put in the map unconditionally, even when
        // empty.
        params.put("roomId", createDevice.getRoomId());
        params.put("houseId", createDevice.getHouseId());
        params.put("name", createDevice.getName());
        params.put("nodeType", createDevice.getNodeType());
        params.put("token", createDevice.getToken());
        // Boolean concatenation yields "true" or "false".
        params.put("isCommonDevice", createDevice.isCommonDevice() + "");
        httpClient.sServerInstance.reigsterGatewayDevice("/api/oem_app/gateway/create", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * timeOut is only forwarded to the server as a string. This method does no local polling or
     * timing.
     */
    public void startGateWayDeviceBinding(String deviceId, String gatewayId,String productKey,String timeOut, ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("gatewayId", gatewayId);
        params.put("productKey", productKey);
        params.put("timeOut", timeOut);
        httpClient.sServerInstance.startGateWayDeviceBinding("/api/v1/device/bindingService", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }


    /**
     * Read by the polling fetchCandidateList overload after each empty result, and cleared by
     * cancelFetchCandidateList.
     */
    private volatile boolean isLooperCheckFetchCandidateList = false;

    /**
     * 网关添加子设备 拉取某个网关的设备列表
     *
     * @param gwDeviceId
     * @param timeOut
     * @param argHttpCallback
     */
    public void fetchCandidateList(String gwDeviceId, String timeOut, ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("gwDeviceId", gwDeviceId);
        // The caller's timeOut string is sent as the discoveryTime field.
        params.put("discoveryTime", timeOut);
        httpClient.sServerInstance.fetchCandidateList("/api/v1/device/gatewayDeviceList", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<List<ArgGateWayCandidateNode>>() {
                    @Override
                    public void onSuccess(List<ArgGateWayCandidateNode> model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    public void fetchBleGatewayList(String deviceDiscoverKey, ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        params.put("deviceDiscoverKey", deviceDiscoverKey);
        // Sends a single request keyed by the discover key, with no polling, and returns an
        // ArgBleGateway.
        httpClient.sServerInstance.fetchBleGatewayList("/api/v1/device/discover/info", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<ArgBleGateway>() {
                    @Override
                    public void onSuccess(ArgBleGateway model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }
    /**
     * 轮询扫描子设备列表
     *
     * @param gatewayId
     * @param discoveryTime 超时时间
     * @param timeOut       接口超时时间
     * @param argHttpCallback
     */
    public void fetchCandidateList(final String gatewayId, final String discoveryTime, final int timeOut, final ArgHttpCallback<List<ArgGateWayCandidateNode>> argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }
        this.isLooperCheckFetchCandidateList = true;
        final long startTime = System.currentTimeMillis();
        // This loop retries on an empty list, not on failure. Any error ends the poll at once.
        fetchCandidateList(gatewayId, discoveryTime, new ArgHttpCallback<List<ArgGateWayCandidateNode>>() {
            @Override
            public void argHttpSuccessCallback(List<ArgGateWayCandidateNode> model) {
                // A non-empty list is returned at once. An empty one retries while under timeOut
                // and not cancelled. For example, with timeOut 5 and about 1.2 s per round trip
                // plus sleep, attempts stop once elapsed time truncates to 5, and the caller then
                // receives the empty list as a success, not as a failure.
                if (model.size() == 0) {
                    //如果超时之前没有待添加设备那么，循环扫描
                    if (((System.currentTimeMillis() - startTime) / 1000) < timeOut && ArgDeviceRegistration.this.isLooperCheckFetchCandidateList) {

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            LogUtil.e("Terry",e);
                            Thread.currentThread().interrupt();
                        }
                        fetchCandidateList(gatewayId, discoveryTime, this);
                    } else {
                        // Timeout and cancel both end in a success callback carrying an empty
                        // list, so callers must check the size to tell the two outcomes from a
                        // found device.
                        argHttpCallback.argHttpSuccessCallback(model);
                    }
                } else {
                    argHttpCallback.argHttpSuccessCallback(model);
                }
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                // Failures are never retried here, unlike the two connection loops.
                argHttpCallback.argHttpFailureCallbak(error);
            }
        });
    }


    /**
     * 停止轮询扫描子设备列表
     */
    public void cancelFetchCandidateList() {
        this.isLooperCheckFetchCandidateList = false;
    }


    /**
     * 获取设备配网token
     *
     * @param argHttpCallback
     */
    public void getDeviceConfigToken(ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        // The request carries no parameters beyond what the client itself adds.
        HashMap<String, String> params = new HashMap<>();
        httpClient.sServerInstance.getDeviceConfigToken("/api/v1/device/paring/token", params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<ArgTuyaDeviceConfig>() {
                    @Override
                    public void onSuccess(ArgTuyaDeviceConfig model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }

    /**
     * 获取涂鸦Token下设备列表
     * @param path
     * @param argHttpCallback
     */
    public void fetchDevicesOfToken(String path,ArgHttpCallback argHttpCallback) {
        if (null == argHttpCallback) {
            return;
        }

        ArgHTTPClient httpClient = ArgHTTPClient.userServiceClient();
        Map<String, String> params = new HashMap<>();
        // appKey comes from the session's system settings, and accessToken from the current
        // authorization, which must exist or this line throws.
        params.put("appKey", ArgSessionManager.sharedInstance().systemSettings.appKey);
        params.put("accessToken", ArgSessionManager.sharedInstance().getAuthorization().getAccessToken());
        // Timestamp in seconds, so two calls within the same second share one timestamp.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature is computed from the map while it holds only appKey, accessToken and
        // timestamp. Adding sign first would change the signed input.
        String bodyStr = CodeMachine.signByFormBody(null,params);
        params.put("sign", bodyStr);
        // The endpoint path is supplied by the caller instead of being fixed here.
        httpClient.sServerInstance.getDevicesOfToken(path, params)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new BaseObserver<ArgTuyaTokenDevices>() {
                    @Override
                    public void onSuccess(ArgTuyaTokenDevices model) {
                        argHttpCallback.argHttpSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        argHttpCallback.argHttpFailureCallbak(error);
                    }
                });
    }
}
