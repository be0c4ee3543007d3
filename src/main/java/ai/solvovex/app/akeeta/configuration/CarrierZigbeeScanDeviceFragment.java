/*
 * Runs one of three pairing flows on a spinning progress screen, chosen by the "type" bundle
 * argument. The gateway flow fetches a token and starts a Tuya gateway activator. The Bluetooth
 * flow scans for BLE devices and requests a template for each one found. The sub-device flow opens
 * gateway binding and then fetches candidate nodes. Every step goes through a
 * CarrierZigbeeConnectViewModel shared with the host activity: init fires the first request and
 * the observers in setupListener carry each LiveData result to the next step, with token, login
 * and activator failures and the 120 second countdown ending in clearTimer and connectState(2).
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentZigbeeScanDeviceBinding;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.entity.ArgGateWayCandidateNode;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CarrierZigbeeScanDeviceFragment
        extends BoneMvvmFragment<BoneSubViewModel, FragmentZigbeeScanDeviceBinding> implements View.OnClickListener {
    /**
     * Activity-scoped view model obtained lazily by ensureParentViewModel; it is null until init
     * calls that method, so every observer and the countdown's onFinish rely on init having run
     * first.
     */
    CarrierZigbeeConnectViewModel zigbeeConnectViewModel;
    /**
     * Kept so stopCountdown can cancel a running timer before a new one starts and when the view
     * is destroyed.
     */
    private CountDownTimer countDownTimer;

    private Animation operatingAnim;

    private String gatewayId;

    private String productKey;
    /**
     * Whole epoch seconds as a string, set only in the sub-device branch of init; used as the
     * fallback time for fetchCandidateList when binding returns no data.
     */
    private String discoveryTime;
    /**
     * Non-null only after startConfigTuyaGW found a logged-in uid; onDestroyView stops and
     * destroys it.
     */
    private ITuyaActivator tuyaActivator;

    /**
     * Sends both batch and single scan results through onLeScan, so each result is handled the
     * same way whichever delivery mode the scanner uses.
     */
    private class ScanCallback extends android.bluetooth.le.ScanCallback {

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onLeScan(result);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onLeScan(result);
        }

        private void onLeScan(ScanResult result) {
        }
    }

    private ScanCallback mScanCallback;
    private ExecutorService mThreadPool;

    private Future mUpdateFuture;
    private volatile long mScanStartTime;

    /**
     * 1000 * 4 = 4000 ms, four seconds.
     */
    private static final long TIMEOUT_SCAN = 1000 * 4;

    private String mBlufiFilter;

    private List<ScanDeviceBean> mBleList;

    private Map<String, ScanDeviceBean> mDeviceMap;

    /**
     * type
     * 1: 网关配网
     * 4: 蓝牙扫描
     * 其他: 网关子设备配网
     */

    private int type;

    @Override
    protected void init(Bundle params) {
        super.init(params);
        if (params != null) {
            // getInt returns 0 when the key is absent, and type also stays 0 when params is null;
            // that value takes the default branch below unless one of the case constants equals 0.
            type = params.getInt("type");
            gatewayId = params.getString("gatewayId");
            productKey = params.getString("productKey");
        }
        // initAnimation also starts the 120 second countdown, whose onFinish uses
        // zigbeeConnectViewModel; ensureParentViewModel sets it on the next line, long before the
        // timer can fire.
        initAnimation();
        ensureParentViewModel();
        // Each branch sets its own texts and starts its flow; later steps arrive through the
        // observers registered in setupListener.
        switch (type) {
            case CarrierZigbeeConnectActivity.GATEWAY_CONFIG:
                dataBinding.tvTitle.setText(R.string.connect_gateway);
                dataBinding.tvConnecting.setText(R.string.wait_connect_gateway);
                // The answer reaches the getDeviceTokenConfig observer, which starts the gateway
                // activator.
                zigbeeConnectViewModel.getDeviceToken();
                break;
            case CarrierZigbeeConnectActivity.BLE_GATEWAY_CONFIG:
                dataBinding.tvTitle.setText(R.string.device_scan_ble_title);
                dataBinding.scantip.setVisibility(View.GONE);
                dataBinding.tvConnecting.setVisibility(View.GONE);
                dataBinding.tvConnecting.setText(R.string.device_scan_ble_title);
                // The executor, list, map and callback are created only in this branch, so
                // onDestroyView treats a non-null mThreadPool as the sign that a BLE scan may be
                // running.
                mThreadPool = Executors.newSingleThreadExecutor();
                mBleList = new LinkedList<>();
                mDeviceMap = new HashMap<>();
                mScanCallback = new ScanCallback();
                dataBinding.iconCenterCorner.setImageResource(R.mipmap.icon_ble);
                LogUtil.d("startConfigBleGateway 开启蓝牙配网");
                // Scans right away without a token; each device found is handed to
                // fetchBleDeviceTemplate.
                scanBleDeviceBean("");
                break;
            default:
                dataBinding.tvTitle.setText(R.string.connected_devices);
                dataBinding.tvConnecting.setText(R.string.wait_connect_zigbee_node);
                // Milliseconds divided by 1000 with integer division, e.g. 12,345,678 ms becomes
                // "12345".
                discoveryTime = System.currentTimeMillis() / 1000 + "";
                // The result lands in the getStartGwBindingModel observer, which then asks for
                // candidate nodes.
                zigbeeConnectViewModel.startGateWayDeviceBinding(gatewayId, gatewayId, productKey, "120");
                break;
        }

    }


    /**
     * Starts the countdown here so the spinner and the timeout begin together.
     */
    private void initAnimation() {
        startCountdown();
        //使用ImageView显示动画
        //加载动画
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        //旋转的插入器
        operatingAnim.setInterpolator(lin);
        // setAnimation attaches the rotation and startAnimation runs it at once; the linear
        // interpolator keeps the spin speed constant.
        dataBinding.ivScan.setAnimation(operatingAnim);
        dataBinding.ivScan.startAnimation(operatingAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any attached animation and restarts it so the spinner runs again after the
        // fragment returns to the foreground; skipped when no animation was loaded.
        if (operatingAnim != null) {
            if (dataBinding.ivScan.getAnimation() != null) {
                dataBinding.ivScan.clearAnimation();
            }
            dataBinding.ivScan.setAnimation(operatingAnim);
            dataBinding.ivScan.startAnimation(operatingAnim);
        }
    }


    @Override
    protected void setupListener() {
        // Expects zigbeeConnectViewModel to be set by init already. Each observer is bound to this
        // fragment's lifecycle, so results are delivered only while it is active.
        zigbeeConnectViewModel.getDeviceTokenConfig().observe(this, new Observer<ResponseModel<ArgTuyaDeviceConfig>>() {
            @Override
            public void onChanged(ResponseModel<ArgTuyaDeviceConfig> tuyaDeviceConfigResponseModel) {
                tuyaDeviceConfigResponseModel.handle(new ResponseCallback<ArgTuyaDeviceConfig>() {
                    @Override
                    public void onSuccess(ArgTuyaDeviceConfig data) {
                        if (type == CarrierZigbeeConnectActivity.BLE_GATEWAY_CONFIG) {
                            // The token is plain concatenation: region "AY", token "abc" and
                            // secret "xyz" give "AYabcxyz".
                            scanBleDeviceBean(data.getRegion() + data.getToken() + data.getSecret());
                        }else {
                            startConfigTuyaGW(data.getRegion() + data.getToken() + data.getSecret(), getContext());
                            // The online check receives the bare token, not the concatenated
                            // string passed to the activator.
                            zigbeeConnectViewModel.checkTuyaDeviceOnline(data.getToken());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A token failure ends the flow at once: the view model timer is cleared
                        // and state 2 is set.
                        zigbeeConnectViewModel.clearTimer();
                        zigbeeConnectViewModel.connectState(2);
                    }
                });
            }
        });
        zigbeeConnectViewModel.getGateways().observe(this, new Observer<ResponseModel<List<ArgTuyaTokenDevices.ArgTuyaDevice>>>() {
            @Override
            public void onChanged(ResponseModel<List<ArgTuyaTokenDevices.ArgTuyaDevice>> listResponseModel) {
                listResponseModel.handle(new ResponseCallback<List<ArgTuyaTokenDevices.ArgTuyaDevice>>() {
                    @Override
                    public void onSuccess(List<ArgTuyaTokenDevices.ArgTuyaDevice> data) {
                        // The gateway list is stored before state 2 is set. The Tuya user session
                        // is then logged out, and either outcome of that is only logged.
                        zigbeeConnectViewModel.setArgDevices(data);
                        zigbeeConnectViewModel.connectState(2);
                        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtils.e("logout: success");
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                LogUtils.e("logout: " + new Gson().toJson(errorMsg));
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        });
        zigbeeConnectViewModel.getStartGwBindingModel().observe(this, new Observer<ResponseModel<Object>>() {
            @Override
            public void onChanged(ResponseModel<Object> objectResponseModel) {
                objectResponseModel.handle(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Binding may return a start time; when it returns null, the discoveryTime
                        // recorded in init is used instead.
                        if (data != null) {
                            zigbeeConnectViewModel.fetchCandidateList(gatewayId, data.toString());
                        } else {
                            zigbeeConnectViewModel.fetchCandidateList(gatewayId, discoveryTime);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        });
        zigbeeConnectViewModel.getGatewayCandidateNodes().observe(this, listResponseModel -> {
            listResponseModel.handle(new ResponseCallback<List<ArgGateWayCandidateNode>>() {
                @Override
                public void onSuccess(List<ArgGateWayCandidateNode> data) {
                    // Stores the nodes before setting state 2, the same order used for the gateway
                    // list.
                    zigbeeConnectViewModel.setCandidateNodes(data);
                    zigbeeConnectViewModel.connectState(2);
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        });


    }

    /**
     * 直连涂鸦网关
     *
     * @param context
     */
    private void startConfigTuyaGW(String token, Context context) {
        // Needs a session authorization with a non-empty uid; otherwise it shows the login-failure
        // toast and ends with clearTimer and state 2, as the activator's onError and the login
        // failure also do. The activator is only built here; start() waits for the Tuya login
        // below.
        ArgAuthorization authorization = ArgSessionManager.sharedInstance().getAuthorization();
        if(null!=authorization&&!TextUtils.isEmpty(authorization.getUid())) {
            LogUtil.d("uid:" + authorization.getUid());
            //开始配网
            tuyaActivator = TuyaHomeSdk.getActivatorInstance().newGwActivator
                    (new TuyaGwActivatorBuilder()
                            .setToken(token)
                            .setTimeOut(100)
                            .setContext(context)
                            .setListener(new ITuyaSmartActivatorListener() {
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    LogUtils.e("onError: " + errorMsg);
                                    zigbeeConnectViewModel.clearTimer();
                                    zigbeeConnectViewModel.connectState(2);
                                }

                                @Override
                                public void onActiveSuccess(DeviceBean devResp) {
                                    LogUtils.e("onActiveSuccess: " + new Gson().toJson(devResp));
                                }

                                @Override
                                public void onStep(String step, Object data) {
                                    LogUtils.e("onStep: " + new Gson().toJson(data));
                                }
                            }));
            // 与配网的 view model 相同方式登录涂鸦; 已登录时回调同步, 所以放在 tuyaActivator 建好之后
            zigbeeConnectViewModel.loginTuya(new OnRepositoryListener<User>() {
                @Override
                public void onSuccess(User user) {
                    // The gateway activator is started only once the Tuya login has succeeded.
                    tuyaActivator.start();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showToast(R.string.tuya_login_failed);
                    zigbeeConnectViewModel.clearTimer();
                    zigbeeConnectViewModel.connectState(2);
                }
            });
        }else {
            ToastUtil.showToast(R.string.tuya_login_failed);
            zigbeeConnectViewModel.clearTimer();
            zigbeeConnectViewModel.connectState(2);
        }
    }

    private void scanBleDeviceBean(String token) {
        // Single-mode BLE scan that stops on its own after 60000 ms, i.e. 60 seconds.
        LeScanSetting setting = new LeScanSetting.Builder()
                .setTimeout(60000)
                .addScanType(ScanType.SINGLE)
                .build();
        // The callback runs for each scanned device, and each one triggers its own template
        // request in the view model.
        TuyaHomeSdk.getBleOperator().startLeScan(setting, scanDeviceBean -> {
            LogUtils.e("newMultiModeActivator" + scanDeviceBean.getAddress() + "  " + scanDeviceBean);
            zigbeeConnectViewModel.fetchBleDeviceTemplate(scanDeviceBean);
        });
    }


    private void startCountdown() {
        // Cancels any earlier timer first, so only one countdown can reach onFinish.
        stopCountdown();
        // 120 * 1000 = 120000 ms with a 1000 ms interval; onTick does nothing, so only onFinish
        // acts, ending the flow with clearTimer and state 2.
        countDownTimer = new CountDownTimer(120 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                zigbeeConnectViewModel.clearTimer();
                zigbeeConnectViewModel.connectState(2);
            }
        }.start();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void ensureParentViewModel() {
        if (zigbeeConnectViewModel == null) {
            // Scoped to the host activity, so the same instance is shared with the activity and
            // any other fragment that requests it there; getActivity() must be non-null when this
            // runs.
            zigbeeConnectViewModel = new ViewModelProvider(getActivity()).get(CarrierZigbeeConnectViewModel.class);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_zigbee_scan_device;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Releases what init may have started; each resource is checked for null because only one
        // flow runs per fragment.
        super.onDestroyView();
        LogUtil.d("已停止");
        dataBinding.ivScan.clearAnimation();
        stopCountdown();
        if (tuyaActivator != null) {
            tuyaActivator.stop();
            tuyaActivator.onDestroy();
        }
        if (mThreadPool != null) {
            // Because mThreadPool is non-null only in the BLE flow, the scan is stopped only
            // there; shutdownNow then interrupts any queued or running work.
            stopScan();
            mThreadPool.shutdownNow();
        }
    }

    private void onIntervalScanUpdate(boolean stop) {

    }


    private void stopScan() {
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // Stops the Tuya BLE scan begun by scanBleDeviceBean, then cancels the update task if one
        // was stored.
        TuyaHomeSdk.getBleOperator().stopLeScan();
        if (mUpdateFuture != null) {
            mUpdateFuture.cancel(true);
        }
        LogUtil.d("Stop scan ble");
    }
}
