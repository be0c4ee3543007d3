/*
 * Drives the add-device flow for gateway and Bluetooth child devices. It fetches a device token,
 * polls the cloud once per second until devices or a gateway appear or a time limit passes, gives
 * clashing names a numeric suffix, and creates the chosen device. Each public request method hands
 * the work to one of three repositories and publishes the outcome as a ResponseModel on a LiveData
 * field that the screen observes. The three polling methods share one timer field, so clearTimer
 * stops whichever poll was started last. loginTuya makes sure the Tuya SDK session belongs to the
 * current account.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.configuration.data.CarrierZigbeeConnectRepository;
import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeeta.networksdk.protocol.MD5Utils;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.entity.ArgBleGateway;
import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgGateWayCandidateNode;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.product.entity.ArgBleChildProduct;
import com.dorrovo.argracesdk.product.entity.BluetoothDeviceEntity;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarrierZigbeeConnectViewModel extends RxBaseViewModel {

    public static final int STEP_SCAN = 1; // 添加设备页面

    public static final int STEP_BIND = 2; // 匹配成功页面
    public static final int STEP_SCAN_NO_DATA = 3; // 为搜索到设备页面

    /**
     * 60000 ms. checkTuyaDeviceOnline and startBleGateWayDeviceBinding both stop once more than
     * this has passed since they were called. They then post a "time out" failure on gateways and
     * true on timeOutState. fetchCandidateList does not use this value and has its own 120000 ms
     * limit.
     */
    public static final long MAX_CONNECT_TIME = 1000 * 60;  // 网关配网绑定的超时时长 暂定1分钟
    public static final int STEP_WIFI_BIND_FAILED = 4; // 设备配网绑定失败


    private CarrierZigbeeConnectRepository zigbeeConnectRepository;

    private CarrierFamilyRepository familyRepository;

    private final CarrierDeviceRepository deviceRepository;

    /**
     * Holds whatever step value connectState posts. No other method here writes to it.
     */
    private MutableLiveData<Integer> zigbeeConnectState = new MutableLiveData<>();
    private MutableLiveData<ResponseModel<ArgTuyaDeviceConfig>> deviceTokenConfig = new MutableLiveData<>();

    /**
     * Shared by all three polling methods. Each one overwrites it with a new Timer, and clearTimer
     * cancels only the instance stored at that moment.
     */
    private Timer timer;
    /**
     * Set only by a successful getDeviceToken, so it stays null until then, and a failed request
     * leaves the previous value in place.
     */
    private ArgTuyaDeviceConfig deviceConfig;

    private int innerStep = STEP_SCAN;  //页面默认是扫码页面

    /**
     * Filled only through setArgDevices, never by the polling results, and read back through
     * getTuyaDevices.
     */
    private List<ArgTuyaTokenDevices.ArgTuyaDevice> tuyaDevices;

    /**
     * Filled only through setCandidateNodes and read back through getCandidateNodes.
     */
    private List<ArgGateWayCandidateNode> candidateNodes;

    public MutableLiveData<ResponseModel<ArgTuyaDeviceConfig>> tuyaDeviceConfig = new MutableLiveData<>();

    // 启动网关绑定标识
    public MutableLiveData<ResponseModel<Object>> startGwBindingModel = new MutableLiveData<>();
    // 网关绑定候选人设备列表
    public MutableLiveData<ResponseModel<List<ArgGateWayCandidateNode>>> gatewayCandidateNodes = new MutableLiveData<>();

    // 云端获取到绑定的网关列表
    public MutableLiveData<ResponseModel<List<ArgTuyaTokenDevices.ArgTuyaDevice>>> gateways = new MutableLiveData<>();

    public MutableLiveData<ResponseModel<ArgDevice>> registerDevice = new MutableLiveData<>();

    //蓝牙扫描搜索到的蓝牙设备
    public MutableLiveData<List<BluetoothDeviceEntity>> scanResult = new MutableLiveData<>();

    //重新扫描
    public MutableLiveData<Boolean> rescanstate = new MutableLiveData<>();


    //蓝牙网关列表
    public MutableLiveData<ResponseModel<ArgBleGateway>> ArgBleGatewayModel = new MutableLiveData<>();


    public MutableLiveData<Boolean> timeOutState = new MutableLiveData<>();

    public MutableLiveData<Boolean> closeActivity = new MutableLiveData<>();

    private static final String TAG = "ZigbeeConnectProgressViewModel";

    /**
     * Gets the three repositories through their getInstance accessors. Every request method below
     * delegates to one of them.
     */
    public CarrierZigbeeConnectViewModel(Application application) {
        super(application);
        zigbeeConnectRepository = CarrierZigbeeConnectRepository.getInstance();
        familyRepository = CarrierFamilyRepository.getInstance();
        deviceRepository = CarrierDeviceRepository.getInstance();
    }

    public MutableLiveData<Integer> getZigbeeConnectState() {
        return zigbeeConnectState;
    }

    public MutableLiveData<ResponseModel<ArgDevice>> getRegisterDevice() {
        return registerDevice;
    }

    public MutableLiveData<ResponseModel<List<ArgGateWayCandidateNode>>> getGatewayCandidateNodes() {
        return gatewayCandidateNodes;
    }

    public MutableLiveData<ResponseModel<Object>> getStartGwBindingModel() {
        return startGwBindingModel;
    }

    public MutableLiveData<ResponseModel<ArgTuyaDeviceConfig>> getTuyaDeviceConfig() {
        return tuyaDeviceConfig;
    }

    public MutableLiveData<ResponseModel<List<ArgTuyaTokenDevices.ArgTuyaDevice>>> getGateways() {
        return gateways;
    }

    public MutableLiveData<ResponseModel<ArgTuyaDeviceConfig>> getDeviceTokenConfig() {
        return deviceTokenConfig;
    }

    public MutableLiveData<List<BluetoothDeviceEntity>> getScanResult() {
        return scanResult;
    }

    public MutableLiveData<Boolean> getRescanstate() {
        return rescanstate;
    }

    public ArgTuyaDeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public List<ArgTuyaTokenDevices.ArgTuyaDevice> getTuyaDevices() {
        return tuyaDevices;
    }

    public List<ArgGateWayCandidateNode> getCandidateNodes() {
        return candidateNodes;
    }

    public MutableLiveData<ResponseModel<ArgBleGateway>> getArgBleGatewayModel() {
        return ArgBleGatewayModel;
    }

    public MutableLiveData<Boolean> getTimeOutState() {
        return timeOutState;
    }

    public MutableLiveData<Boolean> getCloseActivity() {
        return closeActivity;
    }

    /**
     * Stores the config in deviceConfig before posting it, so getDeviceConfig returns the same
     * object the observer receives. The loading marker uses setValue, which LiveData only allows
     * on the main thread, while the callbacks use postValue, which works from any thread.
     */
    public void getDeviceToken() {
        // A page that asks again must not act on the answer an earlier page got.
        deviceTokenConfig.setValue(ResponseModel.ofLoading());
        zigbeeConnectRepository.getDeviceToken(new OnRepositoryListener<ArgTuyaDeviceConfig>() {
            @Override
            public void onSuccess(ArgTuyaDeviceConfig argTuyaDeviceConfig) {
                deviceConfig = argTuyaDeviceConfig;
                deviceTokenConfig.postValue(ResponseModel.ofSuccess(deviceConfig));

            }

            @Override
            public void onFailure(int code, String msg) {
                deviceTokenConfig.postValue(ResponseModel.ofFailure(code, msg));

            }
        });
    }

    /**
     * The null check covers a call made before any poll has started. Timer.cancel has no effect on
     * a timer that is already cancelled, so this can also be called after a poll has ended.
     */
    public void clearTimer()
    {
        if(timer!=null)
        timer.cancel();
    }


    /**
     * 定时检测涂鸦设备是否上线
     */
    public void checkTuyaDeviceOnline(String token) {

    // The start time is captured once, so each tick measures the time elapsed since the call
    // rather than since the previous tick.
    final long startTime=System.currentTimeMillis();
         timer=new Timer();
         TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The first tick runs at about 1000 ms and then once per second, so this check
                // first trips at about 61000 ms, after roughly 60 requests.
                if(System.currentTimeMillis()-startTime>MAX_CONNECT_TIME)
                {
                    gateways.postValue(ResponseModel.ofFailure(-1,"time out"));
                    timer.cancel();
                    getTimeOutState().postValue(true);
                    return;
                }
                zigbeeConnectRepository.checkTuyaDeviceOnline(token, new OnRepositoryListener<List<ArgTuyaTokenDevices.ArgTuyaDevice>>() {
                    @Override
                    public void onSuccess(List<ArgTuyaTokenDevices.ArgTuyaDevice> tuyaDevices) {
                        // Any successful reply ends polling, even a null or empty list, and that
                        // reply is still posted as a success. A failure leaves the timer running,
                        // so the next tick asks again.
                        timer.cancel();
                        if (tuyaDevices != null && !tuyaDevices.isEmpty()) {

                            // Each name is checked against the family's existing names, and the
                            // suffix is always added to the original name. For example, if "Plug"
                            // and "Plug1" are taken, the loop tries "Plug1" and then settles on
                            // "Plug2".
                            for (ArgTuyaTokenDevices.ArgTuyaDevice device : tuyaDevices) {
                                String deviceName = device.getName();
                                int num = 1;
                                while (familyRepository.checkHasSameDeviceName(deviceName)) {
                                    deviceName = String.format("%s%d", device.getName(), num++);
                                }
                                device.setName(deviceName);
                            }

                            for (ArgTuyaTokenDevices.ArgTuyaDevice device: tuyaDevices
                                 ) {
                                LogUtils.d("网关回复给我的设备信息"+device);
                            }
                        }
                        gateways.postValue(ResponseModel.ofSuccess(tuyaDevices));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure is posted on every tick that fails until the 60000 ms limit is
                        // reached.
                        gateways.postValue(ResponseModel.ofFailure(code, msg));

                    }
                });
            }
        };

        // The task first runs after one second and then every second on the Timer's own background
        // thread, which is why results are posted instead of set.
        timer.schedule(task, 1000, 1000);

    }


    /**
     * 网关 添加子设备
     */
    public void startGateWayDeviceBinding(String deviceId, String gatewayId, String productKey, String timeOut) {
        // A single request with no polling. The timeOut string is passed to the repository
        // unchanged.
        zigbeeConnectRepository.startGateWayDeviceBinding(deviceId, gatewayId, productKey, timeOut, new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                startGwBindingModel.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String msg) {
                startGwBindingModel.postValue(ResponseModel.ofFailure(code, msg));

            }
        });
    }

    /**
     * 蓝牙 网关 匹配网关
     */
    public void startBleGateWayDeviceBinding(String deviceDiscoverKey) {
        // Uses the same one-second poll and 60000 ms limit as checkTuyaDeviceOnline, but asks for
        // the Bluetooth gateway that matches deviceDiscoverKey.
        final long startTime=System.currentTimeMillis();
        timer=new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if(System.currentTimeMillis()-startTime> MAX_CONNECT_TIME)
                {
                    gateways.postValue(ResponseModel.ofFailure(-1,"time out"));
                        timer.cancel();
                        timeOutState.postValue(true);
                    return;
                }
                zigbeeConnectRepository.fetchBleGatewayList(deviceDiscoverKey, new OnRepositoryListener<ArgBleGateway>() {
                    @Override
                    public void onSuccess(ArgBleGateway bleGateway) {
                       // A successful reply stops polling even if the gateway is null. In that
                       // case nothing is posted, and the timeout branch can no longer run.
                       timer.cancel();
                        if(bleGateway!=null){
                            ArgBleGatewayModel.postValue(ResponseModel.ofSuccess(bleGateway));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures are reported on gateways, not on ArgBleGatewayModel, and
                        // polling continues on the next tick.
                        gateways.postValue(ResponseModel.ofFailure(code, msg));
                    }
                });
            }
        };
        timer.schedule(task, 1000, 1000);
    }


    /**
     *　拉取网关下绑定的设备列表
     */
    public void fetchCandidateList(String gatewayId, String discoveryTime) {
        // The limit here is 1000*120 = 120000 ms. When it is reached the timer is only cancelled,
        // and nothing is posted to observers.
        final long startTime=System.currentTimeMillis();
        timer=new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if(System.currentTimeMillis()-startTime> 1000*120)
                {
                    timer.cancel();
                    return;
                }
        // Success does not cancel the timer, so the list is fetched, renamed and posted again
        // every second until the 120000 ms limit or clearTimer.
        zigbeeConnectRepository.fetchCandidateList(gatewayId, discoveryTime, new OnRepositoryListener<List<ArgGateWayCandidateNode>>() {
            @Override
            public void onSuccess(List<ArgGateWayCandidateNode> candidateNodes) {
                if (candidateNodes != null && !candidateNodes.isEmpty()) {
                    for (ArgGateWayCandidateNode candidateNode : candidateNodes) {
                        // Applies the same suffix rule as the gateway devices, but to the product
                        // name, and each poll renames the newly returned list.
                        String deviceName = candidateNode.getProductName();
                        int num = 1;
                        while (familyRepository.checkHasSameDeviceName(deviceName)) {
                            deviceName = String.format("%s%d", candidateNode.getProductName(), num++);
                        }
                        candidateNode.setProductName(deviceName);
                    }

                }
                gatewayCandidateNodes.postValue(ResponseModel.ofSuccess(candidateNodes));
            }

            @Override
            public void onFailure(int code, String msg) {
                gatewayCandidateNodes.postValue(ResponseModel.ofFailure(code, msg));

            }
        });
            }
        };

        timer.schedule(task, 1000, 1000);
    }



    /**
     * Turns one scanned Bluetooth device into a one-entry scan list. The picture, key and name
     * come from the cloud product, and the uuid, mac, address, type and id come from the scan. The
     * product name fills two constructor slots.
     */
    public void fetchBleDeviceTemplate(ScanDeviceBean deviceBean) {
        deviceRepository.fetchBleDeviceTemplate(deviceBean.getProductId(), deviceBean.getUuid(), new OnRepositoryListener<ArgBleChildProduct>() {
            @Override
            public void onSuccess(ArgBleChildProduct product) {
                // A new list is built on each success, so the observer receives only this device
                // and not a growing list.
                List<BluetoothDeviceEntity> arrayList=new LinkedList<>();
                arrayList.add(new BluetoothDeviceEntity(product.getPicUrl(),
                        product.getProductKey(),product.getProductName(),product.getProductName(),deviceBean.getUuid(),
                        deviceBean.getMac(),deviceBean.getAddress(),deviceBean.getDeviceType(),deviceBean.getId()));
                scanResult.postValue(arrayList);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 创建设备
     */
    public void bindDevice(ArgCreateDevice device) {
        // bindDevice and bindBleDevice both post to registerDevice, so the observer cannot tell
        // which path produced a result.
        zigbeeConnectRepository.bindDevice(device, new OnRepositoryListener<ArgDevice>() {
            @Override
            public void onSuccess(ArgDevice data) {
                registerDevice.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String msg) {
                registerDevice.postValue(ResponseModel.ofFailure(code, msg));

            }
        });
    }  /**
     * 创建设备
     */
    public void bindBleDevice(ArgCreateDevice device) {
        zigbeeConnectRepository.bindBleDevice(device, new OnRepositoryListener<ArgDevice>() {
            @Override
            public void onSuccess(ArgDevice data) {
                registerDevice.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String msg) {
                registerDevice.postValue(ResponseModel.ofFailure(code, msg));

            }
        });
    }

    /**
     * Only stores the reference, so the caller's list is the one getTuyaDevices returns.
     */
    public void setArgDevices(List<ArgTuyaTokenDevices.ArgTuyaDevice> tuyaDevices) {
        this.tuyaDevices = tuyaDevices;
    }

    public void setCandidateNodes(List<ArgGateWayCandidateNode> candidateNodes) {
        this.candidateNodes = candidateNodes;
    }

    /**
     * postValue lets this be called from any thread. If several calls arrive before the main
     * thread runs, only the last value is delivered.
     */
    public void connectState(int state) {
        zigbeeConnectState.postValue(state);
    }

    /**
     * 登录涂鸦
     */
    public void loginTuya(OnRepositoryListener<User> userOnRepositoryListener) {
        // Fails right away with code -1 and an empty message when there is no authorization or its
        // uid is empty, before the SDK is touched.
        ArgAuthorization authorization = ArgSessionManager.sharedInstance().getAuthorization();
        if (authorization == null || TextUtils.isEmpty(authorization.getUid())) {
            userOnRepositoryListener.onFailure(-1, "");
            return;
        }
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            // An existing SDK login is reused only when its uid matches the session uid. Otherwise
            // that account is logged out first, so the new login does not run on top of a
            // different user.
            if (user == null || !user.getUid().equals(authorization.getUid())) {
                LogUtils.e("退出当前已登陆账号");
                TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.e("退出当前已登陆账号成功");
                        loginTuyaInner(authorization, userOnRepositoryListener);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LogUtils.e("退出当前已登陆账号失败:" + errorMessage);
                        // A logout failure is reported as code -1 with the SDK message, and no
                        // login is attempted.
                        userOnRepositoryListener.onFailure(-1, errorMessage);
                    }
                });
            } else {
                // Returns the user the SDK already holds, without a network call.
                userOnRepositoryListener.onSuccess(TuyaHomeSdk.getUserInstance().getUser());
            }

        } else {
            loginTuyaInner(authorization, userOnRepositoryListener);
        }
    }

    /**
     * 登录涂鸦
     */
    private void loginTuyaInner(ArgAuthorization authorization, OnRepositoryListener<User> userOnRepositoryListener) {
        // The account comes from the authorization's Tuya user name. The password is the
        // authorization's user name passed through MD5Utils.encrypt32Low, so both values must be
        // present in the session.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", authorization.getTyUserName(), MD5Utils.encrypt32Low(authorization.getUserName()), new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                userOnRepositoryListener.onSuccess(user);
                // only the uid is logged, the user object carries session data
                LogUtils.e("login: " + (user != null ? user.getUid() : null));
            }

            @Override
            public void onError(String code, String error) {
                // The SDK reports error codes as strings, so every failure is passed on as -1 and
                // only the message is kept.
                userOnRepositoryListener.onFailure(-1, error);
                LogUtils.e("login: " + new Gson().toJson(error));
            }
        });
    }

}
