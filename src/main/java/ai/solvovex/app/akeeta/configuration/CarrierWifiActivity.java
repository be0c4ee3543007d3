/*
 * Collects the Wi-Fi name and password used to pair a device, then routes to the next pairing
 * step. Each resume runs checkPermission, which requires a connected Wi-Fi network, an enabled
 * location service and fine-location permission before registering the WifiConnectivityHelper
 * receiver; onPause unregisters it. Wi-Fi updates from the helper fill in the name and any
 * password cached in an encrypted MMKV store under that name. The next button checks Bluetooth for
 * device type 1 and the network's availability and band, then saves the password and navigates to
 * a gateway or mode route. A PopStackEvent with state 0 finishes the page.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.configuration.event.PopStackEvent;
import ai.solvovex.app.akeeta.databinding.ActivityWifiBinding;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.utils.WifiConnectivityHelper;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarrierWifiActivity extends BoneImmersiveMvvmActivity<CarrierWifiViewModel, ActivityWifiBinding> {


    /**
     * One dialog slot shared by showTipDialog and showLocationTipDialog; each new dialog replaces
     * the reference, and dismissTipDialog and onResume act on whatever it holds.
     */
    private CommonDialog<String> mDialog;

    private WifiConnectivityHelper mWifiConnectivityHelper;
    /**
     * False only until the first onResume, so the tip dialog is dismissed on every later resume,
     * such as the return from a settings page, but not on the first.
     */
    private boolean isdismis = false;

    private RxPermissions mPermissions;

    private List<Disposable> mDisposables = new ArrayList<>();

    /**
     * Set while a runtime permission request is pending so repeated resumes don't stack requests;
     * cleared on a rationale retry and in the settings dialog callback.
     */
    private AtomicBoolean isCheckPermission = new AtomicBoolean(false);

    /**
     * These three fields are filled from Intent extras by ARouter.inject in init; with no extras
     * they keep 0, 0 and null.
     */
    @Autowired(name = "templateId")
    int mTemplateId;

    @Autowired(name = "devicetype")
    int mDevicetype;

    @Autowired(name = "deviceName")
    String mDeviceName;


    /**
     * The Intent carries none of the autowired extras, so templateId and devicetype stay 0 and
     * deviceName null unless the caller adds them.
     */
    public static Intent buildStartIntent() {
        return new Intent(MainApplication.getAppContext(), CarrierWifiActivity.class);
    }

    @Override
    protected void init(Bundle params) {
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        dataBinding.setNextBtnEnable(true);
        mWifiConnectivityHelper = WifiConnectivityHelper.with(getApplication());
        mPermissions = new RxPermissions(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wifi;
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        dataBinding.wifiInput.setIconOnClickListener(v -> mWifiConnectivityHelper.openWirelessSettings());

        // Every helper update first dismisses the current tip dialog, then shows the network name
        // and restores a password cached under that exact name; an empty cache leaves the password
        // field as it is.
        mWifiConnectivityHelper.bindWifiInfo().observe(this, liveWifiInfo -> {
            dismissTipDialog();
            dataBinding.setWifiName(liveWifiInfo.wifiName);

            String cache = MMKVUtils.getCryptInstance("WIFI_PASSWORD").getString(liveWifiInfo.wifiName);
            if (!TextUtils.isEmpty(cache)) {
                dataBinding.setWifiPassword(cache);
            }
        });
        dataBinding.wifiPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dataBinding.nextButton.setOnClickListener(v -> startConnectActivity());
    }

    //地位服务是否打开
    private boolean isOpenLocation() {
        boolean isOpenLocation = false;
        // Before Android M the flag stays false, so checkPermission shows the location prompt on
        // those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            isOpenLocation = locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
        }

        return isOpenLocation;
    }

    //蓝牙是否打开
    private boolean isOpenBle() {
        // Bluetooth counts as open only when an adapter exists, is enabled and provides an LE
        // scanner.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothAdapter.isEnabled() && bluetoothLeScanner != null) {
            return true;
        }

        return false;
    }

    //网络是否连接
    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi transport is checked, so a phone on mobile data alone fails this test.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: Wi-Fi connection, then location
     * service, then fine-location permission. The Wi-Fi receiver is registered only when all three
     * pass, so network updates depend on this method.
     */
    private void checkPermission() {
        if (!isWifiConnected()) {
            showTipDialog(R.string.wifi_no_available, R.string.settings, new Consumer<String>() {
                @Override
                public void accept(String s) {
                    if (TextUtils.equals("0", s)) {

                    }
                }
            });
            return;
        }

        if (!isOpenLocation()) {
            showLocationTipDialog(R.string.blue_close_location_text, R.string.settings, new Consumer<String>() {
                @Override
                public void accept(String s) {
                    if (TextUtils.equals("0", s)) {


                    }
                }
            });
            return;
        }


        if (mPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mWifiConnectivityHelper.registerReceiver();
        } else {
            // Ignores the call while an earlier request is still pending.
            if (isCheckPermission.get() == Boolean.TRUE) {
                return;
            }
            isCheckPermission.set(true);
            Disposable disposable = mPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(
                    permission -> {
                        if (permission.granted) {
                            mWifiConnectivityHelper.registerReceiver();
                        } else {
                            // Denied with rationale clears the guard and reruns the checks, which
                            // asks again; permanent denial shows the settings dialog, whose
                            // callback clears the guard.
                            if (permission.shouldShowRequestPermissionRationale) {
                                isCheckPermission.set(false);
                                checkPermission();
                            } else {
                                openAppSettingsPage();
                            }
                        }
                    }
            );
            // Kept so that onDestroy can dispose the request subscription.
            mDisposables.add(disposable);
        }

    }


    /**
     * Missing or unavailable info shows a to-connect prompt and returns false; there "0" finishes
     * the page and "wifi_settings" opens settings through the helper, since showTipDialog skips
     * its own settings intent for this prompt.
     */
    private boolean checkWifiCanUse(WifiConnectivityHelper.LiveWifiInfo wifiInfo) {
        if (wifiInfo == null || !wifiInfo.isAvailable) {

            showTipDialog(R.string.wifi_no_available, R.string.to_connect, new Consumer<String>() {
                @Override
                public void accept(String s) {
                    if (TextUtils.equals("0", s.toString())) {
                        CarrierWifiActivity.this.finish();
                    } else if (TextUtils.equals("wifi_settings", s.toString())) {
                        mWifiConnectivityHelper.openWirelessSettings();
                    }
                }
            });
            return false;
        }

        // 只有设备类型 1 可以使用 5G Wi-Fi
        if (wifiInfo.is5G && mDevicetype != 1) {
            ToastUtil.showCustomToast(ToastUtil.ToastType.FAIL, getString(R.string.please_use_2_wifi));
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: Bluetooth for device type 1, then Wi-Fi usability, then the password
     * prompt.
     */
    private void startConnectActivity() {
        String password = dataBinding.wifiPasswordEdit.getText().toString();
        String wifiName = dataBinding.getWifiName();

        // The notice cannot be dismissed by back press and its callback does nothing, so the user
        // taps next again after enabling Bluetooth.
        if (!isOpenBle() && mDevicetype == 1) {
            CommonDialog notificationDailog = new CommonDialog<>(getString(R.string.open_ble_notice), CommonDialog.DIALOG_BLE_PERSSION, getApplicationContext(), new CommonDialog.DialogCallBack<String>() {
                @Override
                public void callback(String result) {

                }
            });
            notificationDailog.setOnInitListener(new CommonDialog.OnInitListener() {
                @Override
                public void onInit() {
                    notificationDailog.setCancelClickable(true);
                    notificationDailog.setCancelable(false);
                }
            }).show(getSupportFragmentManager(), "notificationDailog");
            return;
        }

        // Uses the helper's latest LiveData value, which is null before any update;
        // checkWifiCanUse treats null as unavailable.
        if (!checkWifiCanUse((WifiConnectivityHelper.LiveWifiInfo) mWifiConnectivityHelper.bindWifiInfo().getValue())) {
            return;
        }

        String dailogType = "first";
        // "0" means cancel; any other string saves the password under the Wi-Fi name and
        // navigates. Only "first" picks /device/gateway_step_1, anything else /device/mode, and
        // the mode extra is BLE_GATEWAY_CONFIG_NODE for type 1 or GATEWAY_WIFI_CONFIG_MODE
        // otherwise.
        Consumer<String> consumer = s -> {
            if (TextUtils.equals("0", s)) {

            } else {
                MMKVUtils.getCryptInstance("WIFI_PASSWORD").put(wifiName, password);
                ARouter.getInstance().build(s.equals(dailogType) ? "/device/gateway_step_1" : "/device/mode")
                        .withString("wifiName", wifiName)
                        .withString("password", password)
                        .withString("deviceName", mDeviceName)
                        .withInt("mode", mDevicetype == 1 ? CarrierDeviceModeActivity.BLE_GATEWAY_CONFIG_NODE : CarrierDeviceModeActivity.GATEWAY_WIFI_CONFIG_MODE)
                        .withInt("templateId", mTemplateId)
                        .navigation();
            }
        };
        // An empty password needs confirmation; the confirm result "wifi_settings" is not "first",
        // so a type 2 device with an empty password goes to /device/mode, and the empty password
        // is cached.
        if (TextUtils.isEmpty(password)) {
            showTipDialog(R.string.wifi_without_password, R.string.common_action_dialog_confirm, consumer);
        } else {
            // With a password, type 1 passes "" and goes to /device/mode, while other types pass
            // "first" and go to /device/gateway_step_1.
            if (mDevicetype != 1) {
                consumer.accept(dailogType);
            } else {
                consumer.accept("");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isdismis) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
        isdismis = true;
        // Running the checks on every resume picks up changes the user made on system settings
        // pages.
        checkPermission();
    }

    /**
     * Cancel ("0") finishes the page and any other result opens this app's details settings; both
     * first clear the guard so the next resume can ask again.
     */
    private void openAppSettingsPage() {
        Context context = getApplicationContext();
        CommonDialog dialog = new CommonDialog<>(null, CommonDialog.DIALOG_COMMON, context, (CommonDialog.DialogCallBack<String>) result -> {
            isCheckPermission.set(false);
            if (TextUtils.equals("0", result)) {
                finish();
            } else {
                AppUtils.launchAppDetailsSettings();
            }
        });
        dialog.setOnInitListener(() -> {
            dialog.setTitleTextAppearance(R.style.CommonDialogTitleBoldTextAppearance)
                    .setConfirmButtonText(R.string.action_to_settings)
                    .setCancelButtonText(R.string.common_action_cancel)
                    .setCancelClickable(true);
            dialog.setTitle(context.getString(R.string.permission_tips, context.getString(R.string.location)));
            dialog.setCancelable(false);

        }).show(getSupportFragmentManager(), "call_dialog");
    }

    /**
     * Disposes each subscription not yet disposed; the list itself is kept.
     */
    private void dispose() {
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Dismisses only when the dialog is currently added to the fragment manager.
     */
    private void dismissTipDialog() {
        if (mDialog != null) {
            if (mDialog.isAdded()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * The confirm button returns "wifi_settings". With a consumer, "0" finishes the page; any
     * other result opens system Wi-Fi settings, except for the empty-password prompt and the
     * to-connect prompt, whose consumer opens settings itself. The consumer then receives the
     * result as well.
     */
    private void showTipDialog(int titleResId, int confirmResId, Consumer<String> consumer) {
        mDialog = new CommonDialog<String>(null, "wifi_settings", CommonDialog.DIALOG_COMMON, CarrierWifiActivity.this, new CommonDialog.DialogCallBack<String>() {
            @Override
            public void callback(String result) {
                if (consumer != null) {
                    if (TextUtils.equals("0", result)) {
                        CarrierWifiActivity.this.finish();
                    } else if (titleResId != R.string.wifi_without_password && confirmResId != R.string.to_connect) {
                        dismissTipDialog();
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                    consumer.accept(result);
                } else {
                    // Without a consumer, only the confirm result opens settings, through the
                    // helper; cancel just closes the dialog.
                    if (TextUtils.equals("wifi_settings", result)) {
                        mWifiConnectivityHelper.openWirelessSettings();
                    }
                }
            }
        });
        mDialog.setOnInitListener(() -> {
            mDialog.setTitle(titleResId)
                    .setCancelButtonText(R.string.common_action_cancel)
                    .setConfirmButtonText(confirmResId)
                    .setCancelClickable(true);
        }).show(getSupportFragmentManager(), "wifi_connection");
    }


    /**
     * Runs on the main thread and finishes only for pop state 0; registration happens in init and
     * removal in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        if (event.getPopState() == 0) {
            finish();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered on every pause; the next resume registers it again only if checkPermission
        // passes all its checks.
        mWifiConnectivityHelper.unregisterReceiver();
    }

    @Override
    protected void onDestroy() {
        dispose();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Same shape as showTipDialog, but confirm returns "location_settings". With a consumer, "0"
     * finishes the page, any other result opens location source settings, and the consumer always
     * receives the result.
     */
    private void showLocationTipDialog(int titleResId, int confirmResId, Consumer<String> consumer) {
        mDialog = new CommonDialog<String>(null, "location_settings", CommonDialog.DIALOG_COMMON, CarrierWifiActivity.this, new CommonDialog.DialogCallBack<String>() {
            @Override
            public void callback(String result) {
                if (consumer != null) {
                    if (TextUtils.equals("0", result)) {
                        CarrierWifiActivity.this.finish();
                    } else {
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                    consumer.accept(result);
                }
            }
        });
        mDialog.setOnInitListener(() -> {
            mDialog.setTitle(titleResId)
                    .setCancelButtonText(R.string.common_action_cancel)
                    .setConfirmButtonText(confirmResId)
                    .setCancelClickable(true);
        }).show(getSupportFragmentManager(), "location_connection");
    }
}
