/*
 * Wraps each device-registration request of an ArgDeviceRegistration in an InnerArgHttpCallback
 * and turns its success or failure into the matching OnRepositoryListener call, so callers never
 * handle ArgHTTPError themselves. All requests but the token request go through one registration
 * instance held in a field; the token request builds its own. No method keeps state between calls:
 * each issues one request and reports only through the listener passed in.
 */
package ai.solvovex.app.akeeta.configuration.data;

import ai.solvovex.app.akeeta.data.BaseDataSource;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.dorrovo.argracesdk.device.ArgDeviceRegistration;
import com.dorrovo.argracesdk.device.entity.ArgBleGateway;
import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgGateWayCandidateNode;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices;
import com.dorrovo.argracesdk.network.ArgHTTPError;

import java.util.List;

/**
 * @Description 智能设备入网
 */
public class CarrierZigbeeConnectDataSource extends BaseDataSource {

    /**
     * Shared by every request method except getDeviceToken; it is created along with the data
     * source, so each data source has its own instance.
     */
    private ArgDeviceRegistration deviceRegistration = new ArgDeviceRegistration();

    /**
     * 获取设备入网后的token
     *
     * @param listener
     */
    public void getDeviceToken(final OnRepositoryListener<ArgTuyaDeviceConfig> listener) {
        // A fresh registration object is built for this request instead of using the field; the
        // result still goes only to the listener given.
        ArgDeviceRegistration registration = new ArgDeviceRegistration();
        registration.getDeviceConfigToken(new InnerArgHttpCallback<ArgTuyaDeviceConfig>(listener) {
            @Override
            public void argHttpSuccessCallback(ArgTuyaDeviceConfig data) {
                listener.onSuccess(data);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                // Failures reach the listener reduced to the error code and message taken from
                // ArgHTTPError.
                listener.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    /**
     * 检查上云的设备
     *
     * @param token
     */
    public void checkTuyaDeviceOnline(String token, final OnRepositoryListener<ArgTuyaTokenDevices> listener) {
        deviceRegistration.fetchDevicesOfToken(token, new InnerArgHttpCallback<ArgTuyaTokenDevices>(listener) {
            @Override
            public void argHttpSuccessCallback(ArgTuyaTokenDevices data) {
                listener.onSuccess(data);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                // On failure the message is only logged and the listener gets neither onSuccess
                // nor onFailure, so for this request a caller hears about success only.
                LogUtils.e("ArgHTTPError: " + error.getErrorMsg());
            }
        });
    }

    /**
     * 设备绑定网关，调用添加Zigbee子设备。
     */
    public void startGateWayDeviceBinding(String deviceId, String gatewayId, String productKey, String timeOut, final OnRepositoryListener<Object> configCallback) {
        long localTime = System.currentTimeMillis() / 1000;
        // The timeout is passed on as the string it arrived as, with no parsing or range check
        // here.
        deviceRegistration.startGateWayDeviceBinding(deviceId, gatewayId, productKey, timeOut, new InnerArgHttpCallback<Object>(configCallback) {
            @Override
            public void argHttpSuccessCallback(Object data) {
                configCallback.onSuccess(data);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                configCallback.onFailure(error.getErrorCode(), error.getErrorMsg());
                // After the listener is told, the whole error object is serialized with Gson into
                // the log line.
                LogUtils.e("startGateWayDeviceBinding" + new Gson().toJson(error));
            }
        });
    }

    /**
     * 监听添加子设备的接口
     */
    public void fetchCandidateList(String gatewayId, String deviceId, final OnRepositoryListener<List<ArgGateWayCandidateNode>> listener){
        // The candidate list is handed on exactly as received, empty or not; dropping empty lists
        // is done by the repository.
        deviceRegistration.fetchCandidateList(gatewayId, deviceId, new InnerArgHttpCallback<List<ArgGateWayCandidateNode>>(listener) {
            @Override
            public void argHttpSuccessCallback(List<ArgGateWayCandidateNode> data) {
                listener.onSuccess(data);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    /**
     * 获取当前蓝牙Zigbee网关列表
     */
    public void fetchBleGatewayList(String homeId, final OnRepositoryListener<ArgBleGateway> listener) {
        deviceRegistration.fetchBleGatewayList(homeId, new InnerArgHttpCallback<ArgBleGateway>(listener) {
            @Override
            public void argHttpSuccessCallback(ArgBleGateway data) {
                listener.onSuccess(data);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    public void bindDevice(ArgCreateDevice entity, final OnRepositoryListener<ArgDevice> configCallback) {
        // Registers through reigsterDevice; the repository sets the entity's Tuya home id before
        // calling here.
        deviceRegistration.reigsterDevice(entity, new InnerArgHttpCallback<ArgDevice>(configCallback) {
            @Override
            public void argHttpSuccessCallback(ArgDevice data) {
                configCallback.onSuccess(data);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                configCallback.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    /**
     * 从蓝牙扫描出的设备调用绑定接口，调用添加设备接口
     */
    public void bindBleDevice(ArgCreateDevice inputBindDevice, final OnRepositoryListener<ArgDevice> configCallback) {
        // Uses reigsterBleDevice for devices found by a Bluetooth scan; unlike bindDevice, the
        // repository passes this entity through without setting a home id.
        deviceRegistration.reigsterBleDevice(inputBindDevice, new InnerArgHttpCallback<ArgDevice>(configCallback) {
            @Override
            public void argHttpSuccessCallback(ArgDevice data) {
                configCallback.onSuccess(data);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                configCallback.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }
}
