/*
 * Sits between callers and CarrierZigbeeConnectDataSource: each public method forwards to the data
 * source method of the same name and relays its results, filtering some of them on the way.
 * Success results that are null or empty are dropped for the Tuya device check, the candidate list
 * and the gateway list, so in those cases the caller's listener is not called at all. Binding a
 * device first looks up the Tuya home id in encrypted local storage and, when none is cached,
 * fetches it before binding. One instance, got through getInstance, holds the single data source
 * that all requests share.
 */
package ai.solvovex.app.akeeta.configuration.data;

import ai.solvovex.app.akeeta.data.BaseRepository;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.TuYaLoginSessionUtils;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.dorrovo.argracesdk.device.entity.ArgBleGateway;
import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgGateWayCandidateNode;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices;

import java.util.List;

/**
 * @Description 智能设备入网
 */
public class CarrierZigbeeConnectRepository extends BaseRepository {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static CarrierZigbeeConnectRepository mInstance;

    /**
     * Every request from this repository goes through this one data source.
     */
    private CarrierZigbeeConnectDataSource mDataSource = new CarrierZigbeeConnectDataSource();

    public static CarrierZigbeeConnectRepository getInstance() {
        if (mInstance == null) {
            mInstance = new CarrierZigbeeConnectRepository();
        }
        return mInstance;
    }

    /**
     * 　获取涂鸦的配网Token
     *
     * @param listener
     */
    public void getDeviceToken(final OnRepositoryListener<ArgTuyaDeviceConfig> listener) {
        mDataSource.getDeviceToken(new InnerOnRepositoryListener<ArgTuyaDeviceConfig>(listener) {
            @Override
            public void onSuccess(ArgTuyaDeviceConfig data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 检查上云的设备
     */
    public void checkTuyaDeviceOnline(String token, final OnRepositoryListener<List<ArgTuyaTokenDevices.ArgTuyaDevice>> listener) {
        mDataSource.checkTuyaDeviceOnline(token, new InnerOnRepositoryListener<ArgTuyaTokenDevices>(listener) {
            @Override
            public void onSuccess(ArgTuyaTokenDevices data) {
                // Only the list of successfully added devices is passed on, and only when it has
                // at least one entry; a null result or an empty list produces no callback.
                if (data != null && data.getSuccessDevices().size() > 0) {
                    listener.onSuccess(data.getSuccessDevices());
                }
            }

            // This handler does nothing, so a failure that reaches it is not passed to the caller.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 设备绑定网关，调用添加Zigbee子设备。
     */
    public void startGateWayDeviceBinding(String deviceId, String gatewayId, String productKey, String timeOut, final OnRepositoryListener<Object> configCallback) {
        mDataSource.startGateWayDeviceBinding(deviceId, gatewayId, productKey, timeOut, new InnerOnRepositoryListener<Object>(configCallback) {
            @Override
            public void onSuccess(Object data) {
                configCallback.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                configCallback.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 监听添加子设备的接口
     */
    public void fetchCandidateList(String gatewayId, String deviceId, final OnRepositoryListener<List<ArgGateWayCandidateNode>> listener) {
        mDataSource.fetchCandidateList(gatewayId, deviceId, new InnerOnRepositoryListener<List<ArgGateWayCandidateNode>>(listener) {
            @Override
            public void onSuccess(List<ArgGateWayCandidateNode> data) {
                // Empty or null candidate lists are dropped without a callback; a gateway
                // reporting zero candidates leaves the caller without news, while one reporting
                // two nodes delivers both.
                if (data != null && data.size() > 0) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    public void fetchBleGatewayList(String homeId, final OnRepositoryListener<ArgBleGateway> listener) {
        mDataSource.fetchBleGatewayList(homeId, new InnerOnRepositoryListener<ArgBleGateway>(listener) {
            @Override
            public void onSuccess(ArgBleGateway data) {
                // A null gateway result yields no callback, whereas failures are passed through
                // unchanged.
                if (data != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    public void bindDevice(ArgCreateDevice entity, final OnRepositoryListener<ArgDevice> configCallback) {
        // Reads the cached Tuya home id from the encrypted HOME_CONFIG store, with an empty string
        // as the default when nothing is saved.
        String tyHomeId = MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_TUYA_HOME_ID", "");
        // An empty id means nothing is cached, so the home id is fetched first and the bind
        // request is sent only from inside that fetch's success callback, keeping the needed
        // order: home id set on the entity, then bind.
        if (tyHomeId.isEmpty()) {
            TuYaLoginSessionUtils.fetchTyHomeId(new OnRepositoryListener<Long>() {
                @Override
                public void onSuccess(Long homeId) {
                    // use the freshly fetched home id, the cached one is empty here
                    entity.setTyHomeId(homeId != null ? String.valueOf(homeId) : tyHomeId);
                    // By now the entity holds the id as a decimal string, for example 12345
                    // becomes "12345", or an empty string when the fetch returned null.
                    mDataSource.bindDevice(entity, new InnerOnRepositoryListener<ArgDevice>(configCallback) {
                        @Override
                        public void onSuccess(ArgDevice data) {
                            configCallback.onSuccess(data);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            configCallback.onFailure(errorCode, errorMsg);
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // The fetch's own error code and message are discarded; the caller always gets
                    // code 404 with a fixed binding-failed message.
                    configCallback.onFailure(404, "绑定失败");
                }
            });
        } else {
            // With a cached id the entity is stamped and bound straight away, with no fetch.
            entity.setTyHomeId(tyHomeId);
            mDataSource.bindDevice(entity, new InnerOnRepositoryListener<ArgDevice>(configCallback) {
                @Override
                public void onSuccess(ArgDevice data) {
                    configCallback.onSuccess(data);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    configCallback.onFailure(errorCode, errorMsg);
                }
            });
        }
    }

    public void bindBleDevice(ArgCreateDevice inputBindDevice, final OnRepositoryListener<ArgDevice> listener) {
        // Passes straight through without touching the home id, unlike bindDevice.
        mDataSource.bindBleDevice(inputBindDevice, new InnerOnRepositoryListener<ArgDevice>(listener) {
            @Override
            public void onSuccess(ArgDevice data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }
}
