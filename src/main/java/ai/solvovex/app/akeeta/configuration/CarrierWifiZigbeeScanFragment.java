/*
 * Runs the Tuya pairing screen for a Wi-Fi or Zigbee device. On init it reads the Wi-Fi
 * credentials, the mode and the tokens from the arguments, then starts a 60-second countdown and a
 * Tuya activator in AP or EZ mode. It also asks the activity-scoped CarrierZigbeeConnectViewModel
 * to check whether the device is online. Each activator step moves a three-icon progress row
 * forward. When the view model publishes gateways, the first one is bound and the Tuya user is
 * logged out; tearing down the view stops the activator, the scan animation and both timers.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.databinding.FragmentWifiZigbeeScanBinding;
import ai.solvovex.app.akeeta.widget.SmallIconView;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices;

import java.util.List;

public class CarrierWifiZigbeeScanFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentWifiZigbeeScanBinding> {

    private int type;
    private String gatewayId;
    private String productKey;

    private String mWifiName;

    private String mPassword;
    private int mMode;
    private String tuyaToken;
    private String token;
    /**
     * Index of the icon shown as running, kept between 0 and smallIconViews.length - 1 by onStep.
     */
    private int currentState = 0;
    private SmallIconView[] smallIconViews;
    private CountDownTimer countDownTimer;

    /**
     * Number of countdown ticks handled so far, which setTimerText turns into the remaining
     * seconds.
     */
    private int count = 0;
    private ITuyaActivator tuyaActivator;
    private CarrierZigbeeConnectViewModel zigbeeConnectViewModel;

    /**
     * The arguments bundle is left empty, so init reads no keys: getInt gives 0 and getString
     * gives null.
     */
    public static CarrierWifiZigbeeScanFragment newInstance(String param1, String param2) {
        CarrierWifiZigbeeScanFragment fragment = new CarrierWifiZigbeeScanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_wifi_zigbee_scan;
    }


    /**
     * Created lazily and scoped to the activity, so this fragment shares one view model with
     * anything else in the same activity that asks for this class. init calls it before any other
     * use.
     */
    private void ensureParentViewModel() {
        if (zigbeeConnectViewModel == null) {
            zigbeeConnectViewModel = new ViewModelProvider(requireActivity()).get(CarrierZigbeeConnectViewModel.class);
        }
    }

    @Override
    protected void init(Bundle params) {
        super.init(params);
        // Fields come only from the fragment's arguments. Without them they keep their defaults
        // (null or 0), so mMode 0 means AP mode.
        if (params != null) {
            type = params.getInt("type");
            gatewayId = params.getString("gatewayId");
            productKey = params.getString("productKey");
            mWifiName = params.getString("wifiName");
            mPassword = params.getString("password");
            mMode = params.getInt("mode");
            token = params.getString("token");
            tuyaToken = params.getString("tuyaToken");
        }
        ensureParentViewModel();
        // The countdown and the activator start before the online check, so the timer covers the
        // whole pairing attempt.
        startConfigTuyaAP(tuyaToken, getContext());
        zigbeeConnectViewModel.checkTuyaDeviceOnline(token);
    }

    @Override
    protected void setupListener() {
        // The array order sets the step order for setCurrentState. onStep indexes this array, so
        // it needs setupListener to have run first.
        smallIconViews = new SmallIconView[]{dataBinding.ivSearch, dataBinding.ivRegister, dataBinding.ivInitDevices};
        smallIconViews[currentState].setState(SmallIconView.STATE_RUNNING);
        dataBinding.rsv.startScan();

        zigbeeConnectViewModel.getDeviceTokenConfig().observe(this, new Observer<ResponseModel<ArgTuyaDeviceConfig>>() {
            @Override
            public void onChanged(ResponseModel<ArgTuyaDeviceConfig> argTuyaDeviceConfigResponseModel) {
                argTuyaDeviceConfigResponseModel.handle(new ResponseCallback<ArgTuyaDeviceConfig>() {
                    @Override
                    public void onSuccess(ArgTuyaDeviceConfig data) {

                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
            }
        });
        zigbeeConnectViewModel.getGateways().observe(this, new Observer<ResponseModel<List<ArgTuyaTokenDevices.ArgTuyaDevice>>>() {
            @Override
            public void onChanged(ResponseModel<List<ArgTuyaTokenDevices.ArgTuyaDevice>> tuyaDevices) {
                tuyaDevices.handle(new ResponseCallback<List<ArgTuyaTokenDevices.ArgTuyaDevice>>() {
                    @Override
                    public void onSuccess(List<ArgTuyaTokenDevices.ArgTuyaDevice> data) {
                        // The whole list is stored in the view model, but only the first entry is
                        // bound below.
                        zigbeeConnectViewModel.setArgDevices(data);
                        if (data != null && !data.isEmpty()) {
                            createGateway(data.get(0));
                        }
                        // Logout runs on every successful gateway response, including an empty or
                        // null list.
                        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtils.e("logout: " + "success");
                            }

                            @Override
                            public void onError(String code, String error) {
                                LogUtils.e("logout: " + new Gson().toJson(error));
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
            }
        });
    }

    /**
     * Icons before index are done, the one at index is running and later ones wait. For example,
     * index 1 gives done, running, waiting.
     */
    private void setCurrentState(int index) {
        for (int i = 0; i < smallIconViews.length; i++) {
            if (i < index) {
                smallIconViews[i].setState(SmallIconView.STATE_DONE);
            } else if (i > index) {
                smallIconViews[i].setState(SmallIconView.STATE_WAITING);
            } else {
                smallIconViews[i].setState(SmallIconView.STATE_RUNNING);
            }
        }
    }


    private void createGateway(ArgTuyaTokenDevices.ArgTuyaDevice gateway) {
        // The guard checks the view model's own device list, not the gateway passed in. If that
        // list is null or empty, nothing is bound.
        if (zigbeeConnectViewModel.getTuyaDevices() == null || zigbeeConnectViewModel.getTuyaDevices().size() == 0) {
            return;
        }
        ArgCreateDevice createDevice = new ArgCreateDevice();
        createDevice.setDeviceId(gateway.getId());
        createDevice.setProductKey(gateway.getProductId());
        createDevice.setCommonDevice(false);
        createDevice.setHouseId(CarrierFamilyRepository.getInstance().getHouseId());
        createDevice.setName(gateway.getName());
        createDevice.setNodeType("1");
        createDevice.setRoomId("");
        // The Tuya token goes here, not the token used for the online check.
        createDevice.setToken(tuyaToken);
        zigbeeConnectViewModel.bindDevice(createDevice);
    }

    private void startConfigTuyaAP(String token, Context context) {
        startCountdown();
        LogUtils.d("网关回复给我的设备信息:开始配网，设置的模式："+ mMode);
        // Mode 0 selects TY_AP and any other value selects TY_EZ. The 60-second activator timeout
        // matches the 60-second countdown.
        ActivatorBuilder builder = new ActivatorBuilder()
                .setContext(context)
                .setSsid(mWifiName)
                .setPassword(mPassword)
                .setActivatorModel(mMode==0?ActivatorModelEnum.TY_AP:ActivatorModelEnum.TY_EZ)
                .setTimeOut(60)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.e("涂鸦回复", "失败 ==== " + errorMsg);

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        //设备配网成功
                        Log.e("涂鸦回复", "成功 ==== " + new Gson().toJson(devResp));
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // Each step reported by the SDK advances one icon and then stays on the
                        // last. For example, four steps leave index 2 running with the first two
                        // done.
                        currentState++;
                        if (currentState > smallIconViews.length - 1) {
                            currentState = smallIconViews.length - 1;
                        }
                        setCurrentState(currentState);
                        Log.e("涂鸦回复", "onStep ==== " + new Gson().toJson(data));
                    }
                });
        tuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(builder);
        tuyaActivator.start();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void setTimerText() {
        StringBuilder text = new StringBuilder();
        // The pre-increment makes the first tick show 59. Values under 10 get a leading zero, so 5
        // is shown as "00:05".
        long value = 60 - ++count;
        if (value >= 10) {
            text.append("00:" + value);
        } else {
            text.append("00:0" + value);
        }
        dataBinding.tvTimer.setText(text.toString());
    }

    /**
     * Appends minute as at least two digits, so 7 becomes "07" and 12 stays "12".
     */
    private void createTimerByCount(int minute, StringBuilder text) {
        if (minute >= 10) {
            text.append(minute);
        } else {
            text.append("0");
            text.append(minute);
        }
    }

    private void startCountdown() {
        // Cancelling any earlier timer keeps a second countdown from ticking alongside the new
        // one.
        stopCountdown();
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                setTimerText();
            }

            @Override
            public void onFinish() {
                // When the full minute runs out, the view model's own timer is cleared and it is
                // told state 4.
                zigbeeConnectViewModel.clearTimer();
                zigbeeConnectViewModel.connectState(4);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 只有指定了网关 (有网关在搜索子设备) 时才通知它停止搜索
        if (!TextUtils.isEmpty(gatewayId)) {
            // The view model is still reachable here because it belongs to the activity, not to
            // this view.
            zigbeeConnectViewModel.startGateWayDeviceBinding(gatewayId, gatewayId, productKey, "0");
        }
        if (tuyaActivator != null) {
            // stop ends the pairing attempt before onDestroy releases the activator.
            tuyaActivator.stop();
            tuyaActivator.onDestroy();
        }
        dataBinding.rsv.stopScan();
        stopCountdown();
        // The view model's timer is cleared as well, so nothing keeps running after the screen is
        // gone.
        zigbeeConnectViewModel.clearTimer();
    }
}
