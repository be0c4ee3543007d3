/*
 * Exposes device operations to the app through a single lazily created instance that delegates
 * every call to a CarrierDeviceDataSource. Most methods pass the caller's listener straight
 * through. The name, room and removal edits replace the SDK's result with a
 * CarrierActionResultModel success value. The property read and write return RxJava Observables
 * instead of taking a listener. Token-expiry handling happens in the data source's callbacks
 * before results reach this layer.
 */
package ai.solvovex.app.akeeta.data;

import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Application;

import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgGateWayDetail;
import com.dorrovo.argracesdk.device.entity.ArgGateWayInfoModel;
import com.dorrovo.argracesdk.device.entity.ArgTyHomeIdModel;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceUpgradeStatus;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;
import com.dorrovo.argracesdk.product.entity.ArgBleChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgProductInfo;

import io.reactivex.Observable;

import java.util.List;

public class CarrierDeviceRepository extends BaseRepository {

    /**
     * The only collaborator; it is set once in the constructor and used by every method.
     */
    private CarrierDeviceDataSource dataSource;

    // Private instance variable to enforce the Singleton pattern
    private static CarrierDeviceRepository mInstance;

    /**
     * Singleton get instance.
     *
     * @return instance
     */
    public static CarrierDeviceRepository getInstance() {
        if (mInstance == null) {
            // The data source is built together with the repository, so both live as long as the
            // singleton.
            mInstance = new CarrierDeviceRepository(new CarrierDeviceDataSource());
        }
        return mInstance;
    }

    /**
     * Refer getInstance method to get CarrierDeviceRepository instance, please.
     *
     * @param dataSource the data source
     */
    private CarrierDeviceRepository(CarrierDeviceDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void editDeviceName(String deviceId, String tagName, OnRepositoryListener<CarrierActionResultModel> listener) {
        dataSource.editDeviceName(deviceId, tagName, new InnerOnRepositoryListener<Object>(listener) {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onSuccess(CarrierActionResultModel.ofSuccessful());
                }
            }
        });
    }

    public void editDeviceRoom(String deviceId, String roomId, OnRepositoryListener<CarrierActionResultModel> listener) {
        // Same shape as editDeviceName: success is reported as the success model with no device
        // data.
        dataSource.editDeviceRoom(deviceId, roomId, new InnerOnRepositoryListener<Object>(listener) {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onSuccess(CarrierActionResultModel.ofSuccessful());
                }
            }
        });
    }

    public void removeDevice(String deviceId, OnRepositoryListener<CarrierActionResultModel> listener) {
        // As with the edits, a successful removal reports only the success model.
        dataSource.removeDevice(deviceId, new InnerOnRepositoryListener<Object>(listener) {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onSuccess(CarrierActionResultModel.ofSuccessful());
                }
            }
        });
    }

    public void fetchProductList(Application mApplication, OnRepositoryListener<List<ArgProductInfo>> listener) {
        dataSource.fetchProductList(mApplication, listener);
    }

    public void fetchDeviceTemplate(String productId, OnRepositoryListener<ArgChildProduct> listener) {
        dataSource.fetchDeviceTemplate(productId, listener);
    }

    public void fetchBleDeviceTemplate(String productId, String argFirmwareId, OnRepositoryListener<ArgBleChildProduct> listener) {
        dataSource.fetchBleDeviceTemplate(productId, argFirmwareId, listener);
    }

    public Observable<Object> fetchDeviceProperties(String deviceId) {
        // Observable.create defers the request until subscription, so each new subscriber starts
        // its own fetch. Success emits the single result and then completes.
        return Observable.create(emitter -> dataSource.fetchDeviceProperties(deviceId, new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The disposal check drops a late result or error once the subscriber has gone.
                // The message joins code and text; for example, a failure with no ArgHTTPError
                // reaches here as -1 and null and becomes "-1:null".
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(new Exception(errorCode + ":" + errorMsg));
                }
            }
        }));
    }

    public Observable<Object> modifyDeviceProperties(String deviceId, String argReported) {
        // Same pattern as fetchDeviceProperties: one emission then completion on success, or an
        // Exception carrying "code:message" on failure.
        return Observable.create(emitter -> dataSource.modifyDeviceProperties(deviceId, argReported, new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(new Exception(errorCode + ":" + errorMsg));
                }
            }
        }));
    }

    /**
     * Synchronous pass-through; no Observable or listener is involved.
     */
    public ArgDevice queryDeviceById(String deviceId) {
        return dataSource.queryDeviceById(deviceId);
    }

    public void checkFirmwareUpdate(String deviceId, OnRepositoryListener<List<ArgDeviceVersion>> listener) {
        dataSource.checkFirmwareUpdate(deviceId, listener);
    }

    public void confirmDeviceUpgrade(String deviceId, int versionId, OnRepositoryListener<Object> listener) {
        dataSource.confirmDeviceUpgrade(deviceId, versionId, listener);
    }

    public void checkDeviceUpgradeProgress(String deviceId, String taskId, OnRepositoryListener<ArgDeviceUpgradeStatus> listener) {
        dataSource.checkDeviceUpgradeProgress(deviceId, taskId, listener);
    }

    public void bindDevice(ArgCreateDevice argCreateDevice, OnRepositoryListener<ArgDevice> listener) {
        // Both onSuccess and onFailure are overridden to forward values unchanged to the caller's
        // listener.
        dataSource.bindDevice(argCreateDevice, new InnerOnRepositoryListener<ArgDevice>(listener) {
            @Override
            public void onSuccess(ArgDevice argDevice) {
                listener.onSuccess(argDevice);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    public void fetchDeviceNodeList(String gatewayId, OnRepositoryListener<ArgGateWayDetail> listener) {
        dataSource.fetchDeviceNodeList(gatewayId, listener);
    }

    public void getGatewayIpInfo(String productId, String deviceId, OnRepositoryListener<ArgGateWayInfoModel> listener) {
        dataSource.getGatewayIpInfo(productId, deviceId, listener);
    }

    /**
     * The gateway id is forwarded as the device id for the home-id lookup.
     */
    public void getDeviceTyHomeId(String gatewayId, OnRepositoryListener<ArgTyHomeIdModel> listener) {
        dataSource.getDeviceTyHomeId(gatewayId, listener);
    }

    public void removeUserFromTyHome(String deviceId, OnRepositoryListener<ArgTyHomeIdModel> listener) {
        dataSource.removeUserFromTyHome(deviceId, listener);
    }
}
