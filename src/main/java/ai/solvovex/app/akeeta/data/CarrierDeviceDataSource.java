/*
 * Wraps SDK device, product and registration calls so that each takes ids and an
 * OnRepositoryListener. Each call wraps the listener in one of BaseDataSource's adapters, so
 * token-expiry handling applies. Per-device operations first resolve an ArgDevice: the session's
 * cached one when present, otherwise a fresh instance carrying the id. Product calls go through a
 * lazily created ArgProductManager, while binding and the gateway and home-id calls share one
 * ArgDeviceRegistration owned by this instance. Results arrive only through the listener, except
 * for queryDeviceById, which returns its device directly.
 */
package ai.solvovex.app.akeeta.data;

import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Application;
import android.text.TextUtils;

import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.ArgDeviceManager;
import com.dorrovo.argracesdk.device.ArgDeviceRegistration;
import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgGateWayDetail;
import com.dorrovo.argracesdk.device.entity.ArgGateWayInfoModel;
import com.dorrovo.argracesdk.device.entity.ArgTyHomeIdModel;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceUpgradeStatus;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.product.ArgProductManager;
import com.dorrovo.argracesdk.product.entity.ArgBleChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgProductInfo;

import java.util.List;

public class CarrierDeviceDataSource extends BaseDataSource {

    /**
     * Created on the first getProductManager call and then reused by every product request.
     */
    private ArgProductManager mProductManager;
    /**
     * Created with the data source and shared by bindDevice and the gateway and home-id calls.
     */
    private ArgDeviceRegistration deviceRegistration = new ArgDeviceRegistration();
    private ArgDeviceManager mDeviceManager;

    /**
     * Looks the device up in the session first. When it is absent, this builds an empty ArgDevice
     * with the id stored as its placeholder id rather than its device id. Only the name and room
     * edits use this.
     */
    private ArgDevice newArgDeviceInstance(String deviceId) {
        ArgDevice device = ArgSessionManager.sharedInstance().getDevice(deviceId);
        if (device == null) {
            device = new ArgDevice();
            device.setPlaceHolderId(deviceId);
        }
        return device;
    }

    /**
     * Unlike newArgDeviceInstance, a null or empty id returns a bare ArgDevice with no session
     * lookup, and a device missing from the session gets the id set as its device id.
     */
    private ArgDevice newArgDeviceInstanceByID(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return new ArgDevice();
        }
        ArgDevice device = ArgSessionManager.sharedInstance().getDevice(deviceId);
        if (device == null) {
            device = new ArgDevice();
            device.setDeviceId(deviceId);
        }
        return device;
    }

    public ArgProductManager getProductManager() {
        if (mProductManager == null) {
            mProductManager = new ArgProductManager();
        }
        return mProductManager;
    }

    public void editDeviceName(String deviceId, String tagName, OnRepositoryListener<Object> listener) {
        // modifyDeviceInfo takes room and name together; here the room argument is left empty and
        // only the new name is given.
        ArgDevice device = newArgDeviceInstance(deviceId);
        device.modifyDeviceInfo("", tagName, new SimpleArgHttpCallback<>(listener));
    }

    public void editDeviceRoom(String deviceId, String roomId, OnRepositoryListener<Object> listener) {
        ArgDevice device = newArgDeviceInstance(deviceId);
        // Mirror of editDeviceName: the room id is given and the name argument is left empty.
        device.modifyDeviceInfo(roomId, "", new SimpleArgHttpCallback<>(listener));
    }

    public void removeDevice(String deviceId, OnRepositoryListener<Object> listener) {
        ArgDevice device = newArgDeviceInstanceByID(deviceId);
        device.deleteDevice(new SimpleArgHttpCallback<>(listener));
    }

    public void fetchProductList(Application application, OnRepositoryListener<List<ArgProductInfo>> listener) {
        ArgProductManager productManager = getProductManager();
        productManager.fetchProductList(application, "2", "", new SimpleArgHttpCallback<>(listener));
    }

    public void fetchDeviceTemplate(String productId, OnRepositoryListener<ArgChildProduct> listener) {
        ArgProductManager productManager = getProductManager();
        productManager.fetchDeviceTemplate(productId, new SimpleArgHttpCallback<>(listener));
    }

    public void fetchBleDeviceTemplate(String productId, String argFirmwareId, OnRepositoryListener<ArgBleChildProduct> listener) {
        ArgProductManager productManager = getProductManager();
        productManager.fetchBleDeviceTemplate(productId, argFirmwareId, new SimpleArgHttpCallback<>(listener));
    }

    public void fetchDeviceProperties(String deviceId, OnRepositoryListener<Object> listener) {
        ArgDevice device = newArgDeviceInstanceByID(deviceId);
        device.fetchDevicePropertys(new SimpleArgHttpCallback<>(listener));
    }

    public void modifyDeviceProperties(String deviceId, String argReported, OnRepositoryListener<Object> listener) {
        ArgDevice device = newArgDeviceInstanceByID(deviceId);
        device.modifyDevicePropertys(argReported, new SimpleArgHttpCallback<>(listener));
    }

    /**
     * Reads straight from the session's device manager with no network request and no listener.
     */
    public ArgDevice queryDeviceById(String deviceId) {
        return ArgSessionManager.sharedInstance().getArgDeviceManager().getDevice(deviceId);
    }

    public void checkFirmwareUpdate(String deviceId, OnRepositoryListener<List<ArgDeviceVersion>> listener) {
        ArgDevice device = newArgDeviceInstanceByID(deviceId);
        // The anonymous subclass keeps the base failure path, including the token refresh, and
        // only adds success forwarding, so it behaves like SimpleArgHttpCallback.
        device.checkDeviceUpgradeList(new InnerArgHttpCallback<List<ArgDeviceVersion>>(listener) {
            @Override
            public void argHttpSuccessCallback(List<ArgDeviceVersion> list) {
                if (listener != null) {
                    listener.onSuccess(list);
                }
            }
        });
    }

    public void confirmDeviceUpgrade(String deviceId, int versionId, OnRepositoryListener<Object> listener) {
        ArgDevice device = newArgDeviceInstanceByID(deviceId);
        // The device id is passed again explicitly, alongside the device instance resolved from
        // it.
        device.confirmDeviceUpgrade(deviceId, versionId, new InnerArgHttpCallback<Object>(listener) {
            @Override
            public void argHttpSuccessCallback(Object status) {
                if (listener != null) {
                    listener.onSuccess(status);
                }
            }
        });
    }

    public void checkDeviceUpgradeProgress(String deviceId, String taskId, OnRepositoryListener<ArgDeviceUpgradeStatus> listener) {
        ArgDevice device = newArgDeviceInstanceByID(deviceId);
        device.checkDeviceUpgradeProgress(taskId, new InnerArgHttpCallback<ArgDeviceUpgradeStatus>(listener) {
            @Override
            public void argHttpSuccessCallback(ArgDeviceUpgradeStatus list) {
                if (listener != null) {
                    listener.onSuccess(list);
                }
            }
        });
    }

    public void bindDevice(ArgCreateDevice argCreateDevice, OnRepositoryListener<ArgDevice> listener) {
        // Overriding argHttpFailureCallbak replaces the base handler. A TOKEN_INVALID error here
        // therefore starts no token refresh and goes straight to the listener with its code and
        // message.
        deviceRegistration.reigsterDevice(argCreateDevice, new InnerArgHttpCallback<ArgDevice>(listener) {
            @Override
            public void argHttpSuccessCallback(ArgDevice device) {
                listener.onSuccess(device);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onFailure(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    public void fetchDeviceNodeList(String gatewayId, OnRepositoryListener<ArgGateWayDetail> listener) {
        ArgDevice device = newArgDeviceInstanceByID(gatewayId);
        device.fetchDeviceNodeList(new InnerArgHttpCallback<ArgGateWayDetail>(listener) {
            @Override
            public void argHttpSuccessCallback(ArgGateWayDetail gatewayDetail) {
                if (listener != null) {
                    listener.onSuccess(gatewayDetail);
                }
            }

            // As in bindDevice, this override bypasses the base failure handling, so no refresh is
            // attempted and the error's code and message are passed on as they are.
            @Override
            public void argHttpFailureCallbak(ArgHTTPError e) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        });
    }

    public void getGatewayIpInfo(String productId, String deviceId, OnRepositoryListener<ArgGateWayInfoModel> listener) {
        // This and the following calls go through the shared registration object rather than a
        // resolved ArgDevice, so no session lookup happens.
        deviceRegistration.getGatewayIpInfo(productId, deviceId, new SimpleArgHttpCallback<>(listener));
    }

    public void getDeviceTyHomeId(String deviceId, OnRepositoryListener<ArgTyHomeIdModel> listener) {
        deviceRegistration.getDeviceTyHomeId(deviceId, new SimpleArgHttpCallback<>(listener));
    }

    public void removeUserFromTyHome(String deviceId, OnRepositoryListener<ArgTyHomeIdModel> listener) {
        deviceRegistration.removeUserFromTyHome(deviceId, new SimpleArgHttpCallback<>(listener));
    }
}
