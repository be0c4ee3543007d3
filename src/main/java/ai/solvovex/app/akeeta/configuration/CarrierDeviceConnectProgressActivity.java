/*
 * Drives the on-screen progress of adding a Bluetooth device to Wi-Fi and then registers the
 * device with the app's backend. After a Tuya SDK login it resolves a home id and fetches an
 * activator token. It then starts multi-mode activation with the scanned BLE device and the Wi-Fi
 * credentials; five seconds after activation succeeds, the result becomes a one-item gateway list
 * that triggers backend binding. Each stage posts a ConfigurationState that the single observer
 * hands to switchStateView, which drives the three step icons, the timer-driven progress bar or
 * the failure animation. A separate BlufiClient callback path exchanges JSON custom data and
 * pushes Wi-Fi parameters over GATT, and EventBus is registered only between onResume and onPause.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.ble.BlufiCallback;
import ai.solvovex.app.akeeta.ble.BlufiClient;
import ai.solvovex.app.akeeta.ble.params.BlufiConfigureParams;
import ai.solvovex.app.akeeta.ble.params.BlufiParameter;
import ai.solvovex.app.akeeta.ble.response.BlufiScanResult;
import ai.solvovex.app.akeeta.ble.response.BlufiStatusResponse;
import ai.solvovex.app.akeeta.ble.response.BlufiVersionResponse;
import ai.solvovex.app.akeeta.configuration.data.model.ConfigurationState;
import ai.solvovex.app.akeeta.configuration.event.PopStackEvent;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceConnectProgressBinding;
import ai.solvovex.app.akeeta.events.DeviceConfigurationEvent;
import ai.solvovex.app.akeeta.events.DeviceUpdateEvent;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.TuYaLoginSessionUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.SmallIconView;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices.ArgTuyaDevice;
import com.dorrovo.argracesdk.product.entity.BluetoothDeviceEntity;
import com.dorrovo.argracesdk.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen showing the three-step connect progress; its own view model holds the step state, while a
 * second view model created in ensureParentViewModel handles login, gateway and registration data.
 */
public class CarrierDeviceConnectProgressActivity extends
    BoneImmersiveMvvmActivity<CarrierDeviceConnectProgressViewModel, ActivityDeviceConnectProgressBinding> {

    /**
     * Duration of each progress step; each step's timer moves the bar from the previous step's cap
     * to its own cap over this time.
     */
    private static final long MILLIS_IN_STEP_0 = 90000L;
    private static final long MILLIS_IN_STEP_1 = 60000L;
    private static final long MILLIS_IN_STEP_2 = 10000L;
    private static final long COUNT_DOWN_INTERVAL = 500L;
    /**
     * Progress caps in percent for steps 0, 1 and 2; the bar only reaches 100 when registration
     * succeeds in step 2.
     */
    private static final int MAX_VALUE_STEP_0 = 60;
    private static final int MAX_VALUE_STEP_1 = 95;
    private static final int MAX_VALUE_STEP_2 = 98;
    private static final int SET_MAX_VALUE = 99;
    /**
     * Activation timeout handed to the Tuya multi-mode activator, in milliseconds, so two minutes.
     */
    private static final long MILLIS_IN_FUTURE = 120000L;
    /**
     * Set once any failure view is shown, so the next button then routes back to the Wi-Fi page
     * instead of finishing; only a step 2 success clears it.
     */
    private boolean isRetry = false;
    /**
     * Last value computed by the progress timer, used to keep the bar from moving backwards when a
     * new step timer starts.
     */
    private int currentprocess = 0;


    /**
     * Pairing mode injected by ARouter and handed to the view model in init.
     */
    @Autowired(name = "mode")
    int mMode;

    /**
     * At most one timer runs at a time, because startTimeout cancels the previous one first.
     */
    private CountDownTimer mProgressTimer;
    private TranslateAnimation mStateAnimation;
    /**
     * Slides the error tips in from the right edge once mStateAnimation has ended.
     */
    private TranslateAnimation mErrorTipsAnimation;

    CarrierZigbeeConnectViewModel zigbeeConnectViewModel;


    /**
     * Written from GATT callback threads, hence volatile.
     */
    private volatile boolean mConnected;

    private BlufiClient mBlufiClient;
    private WifiManager mWifiManager;
    /**
     * Scanned BLE device read from the saved-state bundle; connect reads its type, uuid, address,
     * mac, product key and name.
     */
    private BluetoothDeviceEntity mDevice;

    @Autowired(name = "wifiName")
    String mWifiName;
    @Autowired(name = "password")
    String mPassword;

    /**
     * JSON templates with one placeholder each, sent to the device as BluFi custom data during the
     * handshake in BlufiCallbackMain.
     */
    private String random = "{\"random\":\"%s\"}";
    private String token = "{\"token\":\"%s\"}";

    @Override
    protected void init(Bundle bundle) {
        // Injection must run before mMode is passed to the view model below, otherwise the field's
        // default 0 would be used.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Resets the visible percentage and the monotonic baseline before the first step timer
        // begins.
        setProgressText(0);
        currentprocess = 0;
        viewModel.setMode(mMode);
        // Step 0 runs from 0 to 60 percent over 90 seconds; for example, after 45 seconds the bar
        // shows 45000*60/90000 = 30.
        startTimeout(MILLIS_IN_STEP_0, 0, MAX_VALUE_STEP_0);
        // Both animations move by a full screen width: the state panel leaves to the left while
        // the tips arrive from the right.
        final int width = ScreenUtils.getScreenWidth();
        mStateAnimation = new TranslateAnimation(0f, -width, 0f, 0f);
        mErrorTipsAnimation = new TranslateAnimation(width, 0f, 0f, 0f);

        mStateAnimation.setDuration(500);
        mErrorTipsAnimation.setDuration(500);

        // Fill-after keeps each view at its end position after the animation instead of snapping
        // back.
        mStateAnimation.setFillEnabled(true);
        mStateAnimation.setFillAfter(true);
        mErrorTipsAnimation.setFillEnabled(true);
        mErrorTipsAnimation.setFillAfter(true);
        // Bundle values override the ARouter-injected Wi-Fi name and password; mDevice is only
        // ever set here, and connect dereferences it.
        if (bundle != null) {
            mDevice = bundle.getParcelable("key_ble_device");
            mWifiName = bundle.getString("wifiName");
            mPassword = bundle.getString("password");
        }
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_connect_progress;
    }

    @Override
    protected void setupListener() {
        // Back navigation closes the whole pairing stack only after step 2 succeeded; in every
        // other state it just finishes this screen.
        setupToolbar(dataBinding.tbToolbar, false, view -> {
            ConfigurationState state = viewModel.bindStepState().getValue();
            if (state != null) {
                if (state.getIndex() == 2 && state.isSuccess()) {
                    EventBus.getDefault().post(PopStackEvent.closeAll());
                }
            }
            finish();
        });
        // Every progress change, whether from the timers or from setProgress(100), refreshes the
        // percentage label.
        dataBinding.progressBar.setOnProgressChangeListener((view, progress, max) -> setProgressText(progress));
        // One button with two roles: after a failure it reads retry and returns to the Wi-Fi page;
        // after success it reads finish and opens room selection for the registered device.
        dataBinding.nextButton.setOnClickListener(view -> {

            if (isRetry) {
                EventBus.getDefault().post(PopStackEvent.popToWifi());
                finish();
                return;
            }

            ConfigurationState state = viewModel.bindStepState().getValue();
            // The pairing stack is closed before navigating, so the room-selection page does not
            // open on top of the configuration screens.
            EventBus.getDefault().post(PopStackEvent.closeAll());
            if (state != null && state.isSuccess()) {
                // 成功: 打开绑定设备房间页面
                ArgDevice device = state.getDevice();
                if (device != null) {
                    ARouter.getInstance().build("/device/selectRoom")
                        .withString("deviceId", device.getPlaceHolderId())
                        .withString("picUrl",device.getImage())
                        .withString("name", device.getName())
                        .navigation();
                }
            }
            finish();
        });
        dataBinding.changeButton.setOnClickListener(view -> {
            EventBus.getDefault().post(PopStackEvent.popToMode());
            finish();
        });
        // 监控状态view
        viewModel.bindStepState().observe(this, state -> {
            // Null states are ignored; every other state posted from any callback reaches
            // switchStateView on the main thread.
            if (state == null) {
                return;
            }
            switchStateView(state);
        });

        // Chains the two animations: when the state panel has slid out, it is removed from layout
        // and the error tips slide in.
        mStateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dataBinding.configurationState.setVisibility(View.GONE);
                dataBinding.configurationErrorTips.startAnimation(mErrorTipsAnimation);
                mErrorTipsAnimation.start();
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The retry button appears only after the tips finish sliding in, since switchStateView
        // hid it when the failure started.
        mErrorTipsAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {
                dataBinding.configurationErrorTips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dataBinding.nextButton.setVisibility(View.VISIBLE);
                dataBinding.nextButton.setText(R.string.step_retry);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Must run before any zigbeeConnectViewModel access below, because it creates that view
        // model on first use.
        ensureParentViewModel();
        // A true timeout flag from the view model is shown as a step 1 failure; the BluFi path
        // posts false when it enters configuration.
        zigbeeConnectViewModel.getTimeOutState().observe(this, time -> {
            if (time) {
                switchStateView(ConfigurationState.failure(1));
            }
        });

        // Starts the asynchronous chain of login, home id, token and activation, whose later
        // results reach the observers registered below.
        fetchTuyaToken();
        // connect posts the gateway list after activation; only its first entry is bound. After
        // handing the list over, the Tuya user session is logged out whether or not the list was
        // empty.
        zigbeeConnectViewModel.getGateways().observe(this, resource ->
            resource.handle(new ResponseCallback<List<ArgTuyaDevice>>() {
                @Override
                public void onSuccess(@Nullable List<ArgTuyaDevice> tyDevices) {
                    // The view-model update and binding are queued on the UI thread, while logout
                    // is issued right away without waiting for them.
                    runOnUiThread(() -> {
                        zigbeeConnectViewModel.setArgDevices(tyDevices);
                        if (tyDevices != null && !tyDevices.isEmpty()) {
                            createBleGateway(tyDevices.get(0));
                        }
                    });
                    TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("logout: success");
                        }

                        @Override
                        public void onError(String code, String error) {
                            LogUtils.e("logout: " + new Gson().toJson(error));
                        }
                    });
                }

                @Override
                public void onFailure(int code, @NonNull String msg) {

                }
            }));
        // Final step: the backend registration result becomes success(2), carrying the device for
        // the room page, or failure(2).
        zigbeeConnectViewModel.getRegisterDevice().observe(this, resource -> {
            resource.handle(new ResponseCallback<ArgDevice>() {

                @Override
                public void onSuccess(@Nullable ArgDevice device) {
                    hideLoading();

                    ConfigurationState state = ConfigurationState.success(2);
                    state.setDevice(device);
                    viewModel.bindStepState().postValue(state);
                }

                @Override
                public void onFailure(int code, @NonNull String msg) {
                    hideLoading();
                    // Two specific error codes get their own toast, and any other code gets the
                    // generic add-again message; all of them end in failure(2).
                    if (code == 11021) {
                        //存在产品开发中的情况
                        ToastUtil.showToast(R.string.product_develop);
                    } else if (code == 11005) {
                        ToastUtil.showToast(R.string.product_not_exists);
                    } else {
                        ToastUtil.showToast(R.string.add_device_again);
                    }
                    viewModel.bindStepState().postValue(ConfigurationState.failure(2));

                }


            });
        });

    }

    /**
     * 第一步: 登录涂鸦并获取家庭id后开始配网
     */
    private void fetchTuyaToken() {
        // A failed login and a failure to resolve a home id both end as a step 0 failure.
        zigbeeConnectViewModel.loginTuya(new OnRepositoryListener<User>() {
            @Override
            public void onSuccess(User user) {
                LogUtils.d("zigbeeConnectViewModel  === 蓝牙配网登录涂鸦成功====");
                // A cached home id in the encrypted HOME_CONFIG store skips the network lookup;
                // Long.parseLong throws NumberFormatException on a non-numeric value, and nothing
                // here catches it.
                String storedHomeId = MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_TUYA_HOME_ID", "");
                long tuyaHomeId;
                if (storedHomeId != null && !storedHomeId.isEmpty()) {
                    tuyaHomeId = Long.parseLong(storedHomeId);
                    executeScan(tuyaHomeId);
                } else {
                    TuYaLoginSessionUtils.fetchTyHomeId(new OnRepositoryListener<Long>() {
                        @Override
                        public void onSuccess(Long tyHomeId) {
                            executeScan(tyHomeId);
                        }

                        @Override
                        public void onFailure(int code, String err) {
                            viewModel.bindStepState().postValue(ConfigurationState.failure(0));
                        }
                    });

                }


            }

            @Override
            public void onFailure(int code, String err) {
                LogUtils.d("zigbeeConnectViewModel  === 蓝牙配网登录涂鸦失败====" + err);
                viewModel.bindStepState().postValue(ConfigurationState.failure(0));

            }


        });
    }

    /**
     * Asks the Tuya activator for a pairing token bound to the given home; success continues in
     * connect, and failure becomes a step 0 failure.
     */
    private void executeScan(long tuyaHomeId) {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(tuyaHomeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {

                // start config
                connect(token, tuyaHomeId);
            }

            @Override
            public void onFailure(String code, String msg) {
                viewModel.bindStepState().postValue(ConfigurationState.failure(0));
                LogUtils.e("newMultiModeActivator", "token获取失败===" + code + "  " + msg);

            }
        });
    }

    /**
     * Swaps the progress widgets for the timeout and error views; the change button becomes
     * INVISIBLE, so it still keeps its layout space.
     */
    private void toggleTips(ConfigurationState state) {
        dataBinding.configurationErrorTips.setVisibility(View.VISIBLE);
        dataBinding.timeOutText.setVisibility(View.VISIBLE);
        dataBinding.progressBar.setVisibility(View.GONE);
        dataBinding.progressText.setVisibility(View.GONE);
        dataBinding.title.setVisibility(View.GONE);
        dataBinding.summary.setVisibility(View.GONE);
        dataBinding.changeButton.setVisibility(View.INVISIBLE);
        dataBinding.timeOutText.setVisibility(View.VISIBLE);

        if (state.getIndex() != 0) {
        }
    }

    /**
     * Single renderer for ConfigurationState. Any failure shows the error views regardless of its
     * index; otherwise the index picks which step icon is active and marks earlier ones done. For
     * example, loading(1) marks step 0 done, shows step 1 loading and starts the 60-to-95 timer.
     */
    private void switchStateView(ConfigurationState state) {

        // Hidden for every state; only a step 2 success and the end of the error-tips animation
        // show it again.
        dataBinding.nextButton.setVisibility(View.GONE);
        if (state.isFailure()) {
            isRetry = true;
            // 停止进度条更新
            toggleTips(state);
            dataBinding.progressStateMessage.setText(R.string.connect_fail);

            dataBinding.configurationState.startAnimation(mStateAnimation);

            dataBinding.title.setText(R.string.connecting_device_failure);
            // Stopping the timer keeps it from moving the hidden bar after a failure.
            stopTimeout();
            return;
        }
        int index = state.getIndex();
        switch (index) {
            case 0:
                dataBinding.step0.setState(state.getState()).setActive(true);
                dataBinding.step1.setState(SmallIconView.STATE_WAITING).setActive(false);
                dataBinding.step2.setState(SmallIconView.STATE_WAITING).setActive(false);
                break;
            case 1:
                // 配网
                if (state.isLoading()) {
                    // Only a loading state restarts the timer, so a repeated non-loading step 1
                    // state leaves the current timer running.
                    startTimeout(MILLIS_IN_STEP_1, MAX_VALUE_STEP_0, MAX_VALUE_STEP_1);
                }
                dataBinding.step0.setState(SmallIconView.STATE_DONE).setActive(false);
                dataBinding.step1.setState(state.getState()).setActive(true);
                dataBinding.step2.setState(SmallIconView.STATE_WAITING).setActive(false);
                break;
            case 2:
                // Cancels step 1's timer first; a step 2 loading state then starts a 10-second run
                // from 95 to 98, while success jumps straight to 100.
                stopTimeout();
                if (state.isLoading()) {
                    startTimeout(MILLIS_IN_STEP_2, MAX_VALUE_STEP_1, MAX_VALUE_STEP_2);
                } else if (state.isSuccess()) {
                    isRetry = false;
                    dataBinding.progressBar.setProgress(100);
                    dataBinding.nextButton.setText(R.string.common_action_finish);
                    dataBinding.nextButton.setVisibility(View.VISIBLE);
                    dataBinding.title.setText(R.string.connecting_device_success);
                    // Notifies other screens that the device list changed.
                    EventBus.getDefault().post(DeviceUpdateEvent.create());
                }

                dataBinding.step0.setState(SmallIconView.STATE_DONE).setActive(false);
                dataBinding.step1.setState(SmallIconView.STATE_DONE).setActive(false);
                dataBinding.step2.setState(state.getState()).setActive(true);
                break;
            default:
                break;
        }
    }

    /**
     * Interpolates linearly from minValue to maxValue over timeOut, ticking every 500 ms. Example
     * for step 1 (60000, 60, 95): with 30000 ms left, result = 60 + 30000*35/60000 = 60 + 17 = 77,
     * using long integer division.
     */
    private void startTimeout(long timeOut, int minValue, int maxValue) {
        stopTimeout();

        mProgressTimer = new CountDownTimer(timeOut, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                long result = minValue + (timeOut - millisUntilFinished) * (maxValue - minValue) / timeOut;
                dataBinding.progressBar.setProgress((int) result);
                // A value at or below the last one keeps the bar at currentprocess, so restarting
                // a step never drops it; zero is let through so the bar can start at 0.
                if (result > currentprocess || result == 0) {
                    //允许增长
                    dataBinding.progressBar.setProgress((int) result);
                } else {
                    //禁止回退
                    dataBinding.progressBar.setProgress(currentprocess);

                }
                currentprocess = (int) result;
            }

            @Override
            public void onFinish() {
                // CountDownTimer may skip the last tick, so the bar is pinned to the step's cap on
                // finish.
                dataBinding.progressBar.setProgress(maxValue);
            }
        };
        mProgressTimer.start();
    }

    /**
     * Can be called with no timer running, in which case it only clears the field.
     */
    private void stopTimeout() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
        }
        mProgressTimer = null;
    }

    /**
     * Sticky, so an event posted before this screen registered is still delivered; its protocol
     * type and product name go to the view model.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceConfigurationEvent event) {
        if (event != null) {
            viewModel.setProductInfo(event.getProtocolType(), event.getProductName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events arrive only while the screen is in the
        // foreground; the sticky event is delivered again on each resume until onDestroy removes
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and removes the sticky event so that neither outlives this screen.
        stopTimeout();
        EventBus.getDefault().removeStickyEvent(DeviceConfigurationEvent.class);
        super.onDestroy();

        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }
        if (zigbeeConnectViewModel != null) {
            zigbeeConnectViewModel.clearTimer();
        }
    }

    /**
     * Builds "N%" with only the percent sign resized; for example, 42 gives "42%" with the span
     * covering index 2 to 3.
     */
    private void setProgressText(int progress) {
        String value = progress + "%";
        SpannableString builder = new SpannableString(value);
        builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.device_percent_text_size)),
                value.indexOf("%"), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataBinding.progressText.setText(builder);
    }

    /**
     * 连接蓝牙并配网
     *
     * @param token 请求的唯一凭证
     */
    private void connect(String token, long tuyaHomeId) {

        // Activation needs a cached home id even when one was passed in; without it the step fails
        // at index 0.
        String storedHomeId = MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_TUYA_HOME_ID", "");
        if (storedHomeId == null || storedHomeId.isEmpty()) {
            viewModel.bindStepState().postValue(ConfigurationState.failure(0));

            return;
        }

        //update ui

        viewModel.bindStepState().postValue(ConfigurationState.loading(0));

        long storedTuyaHomeId = Long.parseLong(storedHomeId);
        // start multi ble
        MultiModeActivatorBean bean = new MultiModeActivatorBean();
        // mDevice must have come from the saved-state bundle; a null device throws here.
        bean.deviceType = mDevice.getDeviceType();
        bean.uuid = mDevice.getUuid();
        bean.address = mDevice.getAddress();
        bean.mac = mDevice.getMac();
        bean.ssid = mWifiName;
        bean.pwd = mPassword;
        bean.token = token;
        bean.homeId = tuyaHomeId;
        // Tuya activation gets 120 seconds, longer than the 90-second step 0 timer, so the bar can
        // sit at 60 percent while activation is still running.
        bean.timeout = MILLIS_IN_FUTURE;
        LogUtils.e("newMultiModeActivator", "配网开始===" + bean.mac + "==address:" + bean.address + "==uuid:" + bean.uuid
                + "==type:" + bean.deviceType + "==wifiName:" + mWifiName + "==homeId:" + storedTuyaHomeId);
        TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(bean, new IMultiModeActivatorListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                // 配网成功后 在run thread中更新界面

                viewModel.bindStepState().postValue(ConfigurationState.loading(1));
                // The no-argument Handler binds to the Looper of the thread that delivers this
                // callback, so the delayed task runs on that thread.
                new Handler().postDelayed(() -> {
                    LogUtils.e("newMultiModeActivator", "配网成功" + deviceBean.devId);

                    List<ArgTuyaDevice> devices = new ArrayList<>();
                    ArgTuyaDevice device = new ArgTuyaDevice();
                    // 配网成功，滞留5s后请求该接口获取预创建设备信息
                    device.setProductId(mDevice.getProductKey());
                    device.setName(mDevice.getDeviceName());
                    device.setId(deviceBean.devId);
                    devices.add(device);
                    // Posting a success ResponseModel feeds the gateway observer in setupListener,
                    // which binds this single device.
                    zigbeeConnectViewModel.getGateways().postValue(ResponseModel.ofSuccess(devices));
                }, 5000);

            }

            @Override
            public void onFailure(int code, String msg, Object handle) {
                LogUtils.e("newMultiModeActivator", "配网失败" + msg + " " + code);

                // An activation failure is shown as a step 1 failure.
                switchStateView(ConfigurationState.failure(1));

            }

        });


    }

    /**
     * Builds the backend create-device request from the Tuya device id, product key and name, plus
     * the current house id and the cached Tuya home id; the result returns through
     * getRegisterDevice.
     */
    final void createBleGateway(ArgTuyaDevice ble) {

        // Binding is skipped when the view model's Tuya device list is null or empty; the gateway
        // observer calls setArgDevices just before calling this.
        if (null == zigbeeConnectViewModel
                .getTuyaDevices() || zigbeeConnectViewModel.getTuyaDevices().size() == 0) {
            return;
        }

        ArgCreateDevice createDevice = new ArgCreateDevice();
        createDevice.setDeviceId(ble.getId());
        createDevice.setProductKey(ble.getProductId());
        createDevice.setHouseId(CarrierFamilyRepository.getInstance().getHouseId());
        createDevice.setName(ble.getName());
        createDevice.setTyHomeId(MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_TUYA_HOME_ID", ""));
        zigbeeConnectViewModel.bindBleDevice(createDevice);



    }

    /**
     * Asks the BluFi client to close its GATT connection, and does nothing when no client exists.
     */
    private void disconnectGatt() {
        if (mBlufiClient != null) {
            mBlufiClient.requestCloseConnection();
        }
    }

    /**
     * Records the link state for the GATT callbacks; the UI task posted here is empty.
     */
    private void onGattConnected() {
        mConnected = true;
        runOnUiThread(() -> {

        });
    }

    private void onGattServiceCharacteristicDiscovered() {
        runOnUiThread(() -> {

        });
    }

    private void onGattDisconnected() {
        mConnected = false;
        runOnUiThread(() -> {

        });
    }

    /**
     * Starts the BluFi key negotiation, whose result arrives in onNegotiateSecurityResult.
     */
    private void negotiateSecurity() {
        mBlufiClient.negotiateSecurity();
    }

    /**
     * Null or empty strings are dropped; anything else is sent as bytes in the platform default
     * charset.
     */
    private void postCustomData(String customStr) {
        if (TextUtils.isEmpty(customStr)) {
            return;
        }

        mBlufiClient.postCustomData(customStr.getBytes());
    }

    /**
     * Shows the same failure presentation as the failure branch of switchStateView, fixed to index
     * 0.
     */
    private void ChangeScanState() {
        isRetry = true;

        // 停止进度条更新
        toggleTips(ConfigurationState.failure(0));
        dataBinding.progressStateMessage.setText(R.string.connect_fail);

        dataBinding.configurationState.startAnimation(mStateAnimation);

        dataBinding.title.setText(R.string.connecting_device_failure);
        stopTimeout();
    }

    /**
     * True only when the phone is on the network named mWifiName and its frequency lies strictly
     * between 4900 and 5900 MHz; a null current SSID gives false.
     */
    private boolean is5GHz() {
        if (mWifiName.equals(getConnectionSSID())) {
            int frequency = getConnectionFrequncy();
            return frequency > 4900 && frequency < 5900;
        }
        return false;
    }

    /**
     * Builds BluFi parameters with op mode 1; the SSID bytes come from the current connection's
     * raw octets when available, otherwise from mWifiName. When no connection info exists, no SSID
     * is set at all.
     */
    public BlufiConfigureParams getParam() {
        BlufiConfigureParams params = new BlufiConfigureParams();
        params.setOpMode(1);

        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info != null) {
            byte[] rawSsidBytes = getSSIDRawData(info);
            if (rawSsidBytes == null) {
                rawSsidBytes = mWifiName.getBytes();
            }
            params.setStaSSIDBytes(rawSsidBytes);
        }
        params.setStaPassword(mPassword);
        return params;

    }

    /**
     * Reads WifiInfo.getWifiSsid().getOctets() by reflection; a null WifiSsid or any listed lookup
     * or invocation exception yields null, and getParam then falls back to the name.
     */
    private byte[] getSSIDRawData(WifiInfo info) {
        try {
            Method method = info.getClass().getMethod("getWifiSsid");
            method.setAccessible(true);
            Object wifiSsid = method.invoke(info);
            if (wifiSsid == null) {
                return null;
            }

            method = wifiSsid.getClass().getMethod("getOctets");
            method.setAccessible(true);
            byte[] rawSsidBytes = (byte[]) method.invoke(wifiSsid);
            return rawSsidBytes;
        } catch (NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 when Wi-Fi is off or no connection info exists, otherwise the frequency in MHz.
     */
    private int getConnectionFrequncy() {
        if (!mWifiManager.isWifiEnabled()) {
            return -1;
        }

        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info == null) {
            return -1;
        }

        return info.getFrequency();
    }

    /**
     * Returns null when Wi-Fi is off or there is no connection info.
     */
    private String getConnectionSSID() {
        if (!mWifiManager.isWifiEnabled()) {
            return null;
        }

        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }

        String ssid = info.getSSID();
        // Android reports readable SSIDs wrapped in double quotes, which are stripped here; the
        // length check keeps a lone quote character from reaching substring(1, 0).
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        return ssid;
    }

    /**
     * Sends the parameters to the device; the outcome arrives in onPostConfigureParams.
     */
    private void configure(BlufiConfigureParams params) {
        mBlufiClient.configure(params);
    }

    /**
     * ViewModelProvider(this) scopes the view model to this activity, so the same instance
     * survives configuration changes.
     */
    private void ensureParentViewModel() {
        if (zigbeeConnectViewModel == null) {
            zigbeeConnectViewModel = new ViewModelProvider(this).get(CarrierZigbeeConnectViewModel.class);
        }
    }

    /**
     * Gatt连接变化监听器
     */
    private class GattCallback extends BluetoothGattCallback {
        /**
         * On any non-success status the GATT is closed whatever newState is; on success only
         * connected and disconnected are acted on.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String devAddr = gatt.getDevice().getAddress();
            LogUtil.d(String.format(Locale.ENGLISH, "onConnectionStateChange addr=%s, status=%d, newState=%d",
                    devAddr, status, newState));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        onGattConnected();
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        gatt.close();
                        onGattDisconnected();
                        break;
                    default:
                        break;
                }
            } else {
                gatt.close();
                onGattDisconnected();
            }
        }

        /**
         * A successful MTU change starts security negotiation, while a failed one limits packets
         * to 20 bytes; either way the characteristic-discovered hook runs.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            LogUtil.d(String.format(Locale.ENGLISH, "onMtuChanged status=%d, mtu=%d", status, mtu));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                negotiateSecurity();
            } else {
                mBlufiClient.setPostPackageLengthLimit(20);
            }
            onGattServiceCharacteristicDiscovered();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogUtil.d(String.format(Locale.ENGLISH, "onServicesDiscovered status=%d", status));
            // A failed discovery disconnects, which comes back through onConnectionStateChange.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            LogUtil.d(String.format(Locale.ENGLISH, "onDescriptorWrite status=%d", status));
            UUID uuid = descriptor.getUuid();
            if (uuid.equals(BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR)
                    && descriptor.getCharacteristic().getUuid()
                    .equals(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC)) {
                // 通知回调启用
                String.format(Locale.ENGLISH, "Set notification enable %s",
                        (status == BluetoothGatt.GATT_SUCCESS ? " complete" : " failed"));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            // Any failed characteristic write drops the connection.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
            }
        }

    }


    /**
     * Handshake order: GATT prepared, MTU request, security negotiation, then the app posts random
     * and the device answers with random. The app then posts token, and a post result containing
     * token triggers Wi-Fi configuration.
     */
    private class BlufiCallbackMain extends BlufiCallback {
        @Override
        public void onGattPrepared(
                BlufiClient client,
                BluetoothGatt gatt,
                BluetoothGattService service,
                BluetoothGattCharacteristic writeChar,
                BluetoothGattCharacteristic notifyChar) {
            // Each missing GATT piece disconnects at once; the checks run in order for the
            // service, then the write characteristic, then the notify characteristic.
            if (service == null) {
                LogUtil.w("Discover service failed");
                gatt.disconnect();
                return;
            }

            if (writeChar == null) {
                LogUtil.d("Get write characteristic failed");
                gatt.disconnect();
                return;
            }

            if (notifyChar == null) {
                LogUtil.d("Get notification characteristic failed");
                gatt.disconnect();
                return;
            }

            // 设置分包的大小
            int mtu = 512;
            LogUtil.d("Request MTU " + mtu);
            // A true result only means the request was issued, and the outcome arrives in
            // onMtuChanged; on false, negotiation is not started from here.
            boolean requestMtu = gatt.requestMtu(mtu);
            if (!requestMtu) {
                LogUtil.w("Request mtu failed");
                onGattServiceCharacteristicDiscovered();
            }
        }

        @Override
        public void onNegotiateSecurityResult(BlufiClient client, int status) {
            if (status == 0) {
                // Status 0 counts as success; the placeholder gets a random UUID with its dashes
                // removed, giving 32 hex characters, and the formatted text replaces the field.
                random = String.format(random, UUID.randomUUID().toString().replaceAll("-", ""));

                postCustomData(random);
            }
        }

        @Override
        public void onError(BlufiClient client, int errCode) {

        }

        @Override
        public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
            if (status == 0) {
                StringBuilder msg = new StringBuilder();
                msg.append("Receive device scan result:\n");
                for (BlufiScanResult scanResult : results) {
                    msg.append(scanResult.toString()).append("\n");


                }
            }
        }

        @Override
        public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
        }

        @Override
        public void onDeviceVersionResponse(BlufiClient client, int status, BlufiVersionResponse response) {
        }

        @Override
        public void onPostConfigureParams(BlufiClient client, int status) {
        }

        /**
         * Only a successful post whose reply text contains token moves on: the parameters are
         * configured, the state becomes loading(1) and the timeout flag is cleared.
         */
        @Override
        public void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
            String dataStr = new String(data);
            LogUtil.d(String.format("Post data %s %s", dataStr, "complete"));
            if(status==0 ){
                if( dataStr.contains("token")) {
                    configure(getParam());
                    viewModel.bindStepState().postValue(ConfigurationState.loading(1));
                    zigbeeConnectViewModel.getTimeOutState().postValue(false);
                    //进入配网
                }
            }
        }

        /**
         * A successful device reply containing random is answered by posting the token field's
         * text.
         */
        @Override
        public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
            if (status == 0) {
                String customStr = new String(data);
                LogUtil.d(String.format("Receive custom data:\n%s", customStr));
                if(customStr.contains("random")){
                    postCustomData(token);
                }

            }
        }
    }

}
