/*
 * Runs the screen where the user resets a device, reads a pairing guide, confirms, and moves on to
 * the pairing route for the current mode. init injects the Intent extras, normalises mMode,
 * requests product guides and builds the mode chooser, and setupListener observes the guide list
 * and the device-token result. switchGuide filters a delivered guide list into mProductGuide,
 * which drives the guide text, the picture and the manual link. Next either calls loginTuya and
 * waits for a token before jump, or calls jump directly, and jump picks a route and type from
 * mMode. PopStackEvent posts either close the screen or swap between AP and smart config.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.configuration.event.PopStackEvent;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceModeBinding;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.tuya.smart.android.user.bean.User;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.product.entity.ArgProductGuide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarrierDeviceModeActivity extends BoneImmersiveMvvmActivity<CarrierDeviceModeViewModel, ActivityDeviceModeBinding> implements CarrierDeviceGuideFragment.INext {
    /**
     * Values of mMode. jump maps them to the route's type extra: GATEWAY 1, ZIGBEE_NODE 2, AP,
     * SMART and GATEWAY_WIFI 3, BLE gateway 4.
     */
    public static final int AP_CONFIG_MODE = 1;
    public static final int SMART_CONFIG_MODE = 2;
    public static final int GATEWAY_CONFIG_MODE = 3;

    public static final int ZIGBEE_NODE_CONFIG_MODE = 4;
    public static final int GATEWAY_WIFI_CONFIG_MODE = 5;
    public static final int BLE_GATEWAY_CONFIG_NODE = 6;
    /**
     * Guide chosen by switchGuide for the current mode. It is null until a matching entry arrives
     * and is never cleared, so a later list with no match keeps the previous guide on screen.
     */
    private ArgProductGuide mProductGuide = null;
    /**
     * Filled from Intent extras by the ARouter injector in init; package-private so the injector
     * in this package can assign them.
     */
    String mWifiName;
    String mPassword;
    int mTemplateId;
    String deviceName;
    int mMode;
    String deviceId;
    String productKey;


    private CommonDialog<String> mDialog;


    /**
     * Set when the token request succeeds: tuyaToken is region, token and secret joined together
     * (region "R", token "T", secret "S" gives "RTS"), and findDeviceToken is the bare token. Both
     * are sent as extras by jump.
     */
    private String tuyaToken;
    private String findDeviceToken;

    private CarrierDeviceModeStepAdapter mAdapter;

    private WifiModeChoosePopWindow wifiModeChoosePopWindow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_mode;
    }

    @Override
    protected void init(Bundle params) {
        // Must run before mMode is read below, because it fills mMode and the other extras from
        // the Intent.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Next stays disabled until the confirmation checkbox is ticked.
        dataBinding.setNextBtnEnable(false);

        // The chooser is hidden before any branch, so it stays hidden whatever mMode is.
        hideWifiModeChange();
        // Gateway and Zigbee node keep their mode and drop the toolbar option, and BLE gateway
        // keeps its mode. Any other value, including AP (1), GATEWAY_WIFI (5) or a missing extra
        // (0), becomes SMART_CONFIG_MODE.
        if (mMode == GATEWAY_CONFIG_MODE || mMode == ZIGBEE_NODE_CONFIG_MODE) {
            dataBinding.tbToolbar.hideOptionView();
            hideWifiModeChange();
        } else if (mMode == BLE_GATEWAY_CONFIG_NODE) {
            hideWifiModeChange();
        } else {
            mMode = SMART_CONFIG_MODE;
        }
        updateTipMessage(mMode);
        // The result arrives through the bindGuideList observer registered in setupListener.
        viewModel.fetchProductGuide(mTemplateId);

        // The label and toast follow the picked type (0 AP, 2 BLE Wi-Fi, anything else smart
        // config). mMode is toggled between AP and smart config whatever the type, and other modes
        // are left unchanged.
        wifiModeChoosePopWindow = new WifiModeChoosePopWindow(this, type -> {
            if (type == 0) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.SUCCESS, getString(R.string.wifi_mode_ap_toast));
                dataBinding.tvModeChoose.setText(R.string.wifi_mode_ap);
            } else if (type == 2) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.SUCCESS, getString(R.string.ble_wifi_ap_toast));
                dataBinding.tvModeChoose.setText(R.string.ble_wifi_ap);
            } else {
                ToastUtil.showCustomToast(ToastUtil.ToastType.SUCCESS, getString(R.string.wifi_mode_smart_config_toast));
                dataBinding.tvModeChoose.setText(R.string.wifi_mode_smart_config);
            }
            // Precondition: a guide response must already be cached, otherwise responseModel is
            // null when getData is called.
            ResponseModel<List<ArgProductGuide>> responseModel = viewModel.bindGuideList().getValue();

            if (mMode == AP_CONFIG_MODE) {
                mMode = SMART_CONFIG_MODE;
            } else if (mMode == SMART_CONFIG_MODE) {
                mMode = AP_CONFIG_MODE;
            }
            switchGuide(responseModel.getData(), mMode);
            // Changing mode resets the confirmation, so the user must tick again before Next is
            // enabled.
            dataBinding.checkboxText.setSelected(false);
            dataBinding.setNextBtnEnable(false);
        });
        // Undoes the 0.7 window dimming applied when the chooser is opened.
        wifiModeChoosePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });

        // Registered here and unregistered in onDestroy; onEvent receives PopStackEvent on the
        // main thread.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());

        // The new selected state of the checkbox is also the new enabled state of Next.
        dataBinding.checkboxText.setOnClickListener(v -> {
            boolean selected = v.isSelected();
            v.setSelected(!selected);
            dataBinding.setNextBtnEnable(!selected);
        });
        dataBinding.tvModeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In BLE gateway mode the chooser never opens.
                if (mMode != BLE_GATEWAY_CONFIG_NODE) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 0.7F;
                    getWindow().setAttributes(attributes);
                    wifiModeChoosePopWindow.show(dataBinding.tvModeChoose);
                }
            }
        });

        dataBinding.nextButton.setOnClickListener(v -> toNext());
        // On failure a null list reaches switchGuide, which returns at once, so the screen keeps
        // its earlier content.
        viewModel.bindGuideList().observe(this, model ->
                model.handle(new DefaultOnModelCallback<List<ArgProductGuide>>() {
                    @Override
                    public void onLoading() {
                        super.onLoading();
                        showLoading(false);
                    }

                    @Override
                    public void onSuccess(List<ArgProductGuide> data) {
                        switchGuide(data, mMode);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        switchGuide(null, mMode);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                }));

        // Success stores both tokens and calls jump. Failure only reaches switchGuide(null), which
        // returns at once, so the only visible effect is the hideLoading in onComplete.
        viewModel.getDeviceTokenConfig().observe(this, new Observer<ResponseModel<ArgTuyaDeviceConfig>>() {
            @Override
            public void onChanged(ResponseModel<ArgTuyaDeviceConfig> byteResponseModel) {
                byteResponseModel.handle(new ResponseCallback<ArgTuyaDeviceConfig>() {
                    @Override
                    public void onSuccess(ArgTuyaDeviceConfig data) {
                        tuyaToken = data.getRegion() + data.getToken() + data.getSecret();
                        findDeviceToken = data.getToken();
                        jump();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        switchGuide(null, mMode);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
            }
        });

        dataBinding.tvCarrierProductBook.setOnClickListener(v -> {
            // The manual link does nothing until a guide has been chosen.
            if (mProductGuide == null) {
                return;
            }
            String productBook = mProductGuide.getProductBook();
            // 如果是 .pdf 格式，使用本地 pdf 页面加载
            if (productBook.endsWith(".pdf")) {
                productBook = "file:///android_asset/pdf/index.html?" +productBook;
            }
            ARouter.getInstance()
                    .build("/hybrid/h5")
                    .withString("title", getString(R.string.product_book_title))
                    .withString("url", productBook)
                    .navigation();
        });

    }

    private void hideWifiModeChange() {
            dataBinding.tvModeChoose.setVisibility(View.GONE);
    }


    /**
     * Picks the first guide whose type fits the mode: "0" for smart config, "1" for AP, "2" for
     * BLE gateway, and "3" for gateway, Zigbee node, gateway Wi-Fi and also AP or smart config.
     * The loop stops at the first hit, so with [type "3", type "0"] in smart mode the "3" entry
     * wins.
     */
    public void switchGuide(List<ArgProductGuide> data, int mode) {
        // A null list (load or token failure) leaves the tip, the guide and the error view
        // untouched.
        if (data == null) {
            return;
        }
        updateTipMessage(mode);
        //数据更新
        for (ArgProductGuide argProductGuide : data) {
            if (TextUtils.equals(argProductGuide.getType(), "0") && mode == SMART_CONFIG_MODE) {
                mProductGuide = argProductGuide;
                break;
            } else if (TextUtils.equals(argProductGuide.getType(), "1") && mode == AP_CONFIG_MODE) {
                mProductGuide = argProductGuide;
                break;
            } else if (TextUtils.equals(argProductGuide.getType(), "3") && mode == GATEWAY_CONFIG_MODE) {
                mProductGuide = argProductGuide;
                break;
            } else if (TextUtils.equals(argProductGuide.getType(), "3") && mode == ZIGBEE_NODE_CONFIG_MODE) {
                mProductGuide = argProductGuide;
                break;
            } else if (TextUtils.equals(argProductGuide.getType(), "3") && mode == GATEWAY_WIFI_CONFIG_MODE) {
                mProductGuide = argProductGuide;
                break;
            } else if (TextUtils.equals(argProductGuide.getType(), "3") && (mode == AP_CONFIG_MODE || mode == SMART_CONFIG_MODE)) {
                mProductGuide = argProductGuide;
                break;
            } else if (TextUtils.equals(argProductGuide.getType(), "2") && mode == BLE_GATEWAY_CONFIG_NODE) {
                mProductGuide = argProductGuide;
                break;
            }
        }
        // With no match, the previously chosen guide stays displayed.
        if (mProductGuide != null) {
            updateViews(mProductGuide);
        }
        // The error view is hidden after every non-null list, even one with no matching guide.
        hideErrorView();
    }

    private void showErrorView() {
        dataBinding.netWorkView.getRoot().setVisibility(View.VISIBLE);
        // Retry asks for the same template's guides again, and the result comes back through the
        // guide-list observer.
        dataBinding.netWorkView.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.fetchProductGuide(mTemplateId);
            }
        });
    }

    private void hideErrorView() {
        dataBinding.netWorkView.getRoot().setVisibility(View.GONE);
    }


    private void updateViews(ArgProductGuide productGuide) {
        // The text is set first. An empty picture URL returns early, which also skips the
        // manual-link visibility update below.
        dataBinding.guideContent.setText(productGuide.getGuideText());
        String guidePic = productGuide.getGuidePic();
        if (TextUtils.isEmpty(guidePic)) {
            return;
        }
        // 如果是 gif 动画则使用 gif 加载
        if (guidePic.contains(".gif")) {
            Glide.with(this)
                    .asGif()
                    .load(guidePic)
                    .error(R.mipmap.ic_device_mode)
                    .into(dataBinding.icon);
        } else {
            Glide.with(this)
                    .asDrawable()
                    .load(guidePic)
                    .error(R.mipmap.ic_device_mode)
                    .into(dataBinding.icon);
        }
        // 没有说明书时隐藏
        dataBinding.tvCarrierProductBook
                .setVisibility(productGuide.getProductBook() != null && !productGuide.getProductBook().isEmpty() ? View.VISIBLE : View.GONE);

    }

    private void updateTipMessage(int mode) {
        // The tip depends on the field mMode and on deviceName; all three branches below set the
        // same defaultTip. For example, deviceName "Smoke Detector X" with mMode 2 ends as
        // quick_red_light, because smart config overrides the detector tip.
        dataBinding.title.setText(R.string.reset_device);
        int defaultTip = R.string.indicator_on_all;
        LogUtils.d("设备名称====" + deviceName);

        // Smoke and gas detector names, in Chinese or English, get the flashing-light tip instead
        // of the all-indicators default.
        if (!TextUtils.isEmpty(deviceName) && (deviceName.startsWith("烟雾报警器") ||
                deviceName.startsWith("燃气报警器") || deviceName.startsWith("Smoke Detector") ||
                deviceName.startsWith("Gas Detector"))) {
            defaultTip = R.string.indicator_light_flash;
        }

        if (mMode == SMART_CONFIG_MODE) {
            defaultTip = R.string.quick_red_light;
        }
        if (mode == 1) {
            dataBinding.checkboxText.setText(defaultTip);
        } else if (mode == 2) {
            dataBinding.checkboxText.setText(defaultTip);
        } else {
            dataBinding.checkboxText.setText(defaultTip);
        }
    }

    /**
     * Swaps AP and smart config; every other mode is left as it is.
     */
    private void switchConfigType() {
        if (mMode == AP_CONFIG_MODE) {
            mMode = SMART_CONFIG_MODE;
        } else if (mMode == SMART_CONFIG_MODE) {
            mMode = AP_CONFIG_MODE;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        // Pop states 0 and 1 close the screen. Any other state swaps AP and smart config and
        // reapplies the guide from the cached list, which must already have been delivered.
        if (event.getPopState() == 1
                || event.getPopState() == 0) {
            finish();
            return;
        }
        // 更新引导
        ResponseModel<List<ArgProductGuide>> responseModel = viewModel.bindGuideList().getValue();
        switchConfigType();
        switchGuide(responseModel.getData(), mMode);
    }

    private void showDeviceGuide() {
        // Passes mMode to the guide fragment and puts it in fl_content under the tag "guild", the
        // tag that removeDeviceGuide looks up.
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mMode);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, CarrierDeviceGuideFragment.class, bundle, "guild")
                .commit();
    }

    public void removeDeviceGuide() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("guild");
        // Does nothing when no fragment carries the tag.
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void jump() {
        // The route defaults to the Zigbee one with type 4. AP switches to the slow-flash route,
        // and every other known mode keeps the Zigbee route with its own type. An unknown mode
        // clears the path and stops. For example, mMode 1 goes to /device/slow_flash with type 3
        // and mode extra 0.
        String path = "/configuration/zigbee";
        int type = 4;
        if (mMode == AP_CONFIG_MODE) {
            path = "/device/slow_flash";
            type = 3;
        } else if (mMode == SMART_CONFIG_MODE) {
            type = 3;
        } else if (mMode == GATEWAY_CONFIG_MODE) {
            type = 1;
        } else if (mMode == ZIGBEE_NODE_CONFIG_MODE) {
            type = 2;
        } else if (mMode == GATEWAY_WIFI_CONFIG_MODE) {
            type = 3;
        } else if (mMode == BLE_GATEWAY_CONFIG_NODE) {
            // With Bluetooth off, a notice that cannot be cancelled is shown and navigation stops;
            // Next must be pressed again after Bluetooth is on.
            if(!isOpenBle()){
                CommonDialog<String> notificationDailog = new CommonDialog<>(
                        getString(R.string.open_ble_notice),
                        CommonDialog.DIALOG_BLE_PERSSION,
                        getApplicationContext(),
                        new CommonDialog.DialogCallBack<String>() {
                            @Override
                            public void callback(String args) {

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

            // With location off, showTipDialog either finishes the screen or opens the system
            // location settings. The consumer passed here does nothing.
            if(!isOpenLocation()){
                showTipDialog(R.string.blue_close_location_text, R.string.settings, new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (TextUtils.equals("0", s)) {
                        }
                    }
                });
                return;
            }
        } else {
            path = null;
            type = 0;
        }

        if (path == null) {
            return;
        }
        ARouter.getInstance()
                .build(path)
                .withInt("mode", mMode == SMART_CONFIG_MODE ? 1 : 0)
                .withInt("type", type)
                .withString("deviceId", deviceId)
                .withString("productKey", productKey)
                .withString("wifiName", mWifiName)
                .withString("password", mPassword)
                .withString("tuyaToken", tuyaToken)
                .withString("token", findDeviceToken)
                .navigation();

    }

    @Override
    public void toNext() {
        // AP and smart config need a device token first. The token result arrives through the
        // getDeviceTokenConfig observer, which calls jump, and a login failure hides loading and
        // shows a toast.
        if (mMode == AP_CONFIG_MODE || mMode == SMART_CONFIG_MODE) {
            showLoading();
            viewModel.loginTuya(new OnRepositoryListener<User>() {
                @Override
                public void onSuccess(User data) {
                    viewModel.getDeviceToken();
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    ToastUtil.showToast(R.string.tuya_login_failed);
                }
            });
        } else {
            jump();
        }
    }

    @Override
    public void toPre() {
        // Going back from the guide fragment just removes it, leaving this screen as it was.
        removeDeviceGuide();
    }

    /**
     * 判断是否开启蓝牙
     */
    private boolean isOpenBle() {
        // True only when a default adapter exists, it is enabled, and it provides an LE scanner.
        boolean bleIsOpen = false;
        final BluetoothAdapter bluetoothAdapter;
        BluetoothLeScanner mLEScanner = null;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        mLEScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothAdapter.isEnabled() && mLEScanner != null) {
            bleIsOpen = true;
        }
        return bleIsOpen;
    }

    /**
     * 判断位置服务是否开启
     */
    private boolean isOpenLocation() {
        // Below API level 23 this always reports false, so the BLE gateway flow stops at the
        // location dialog there.
        boolean locationIsOpen = false;
        if (Build.VERSION.SDK_INT >= 23) {
            LocationManager manager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
            if (manager != null) {
                locationIsOpen = LocationManagerCompat.isLocationEnabled(manager);
            }
        }
        return locationIsOpen;
    }

    /**
     * 弹窗信息
     */
    private void showTipDialog(int message, int commit, Consumer<String> consumer) {

        // message and commit are string resource ids. The callback acts only when consumer is
        // non-null: "0" finishes this screen, any other value opens the location source settings,
        // and then the consumer receives the value.
        mDialog = new CommonDialog<>(
                null,
                "location_settings",
                CommonDialog.DIALOG_COMMON,
                CarrierDeviceModeActivity.this,
                new CommonDialog.DialogCallBack<String>() {
                    @Override
                    public void callback(String args) {
                        if (consumer != null) {
                            if (TextUtils.equals("0", args)) {
                                CarrierDeviceModeActivity.this.finish();
                            } else {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                CarrierDeviceModeActivity.this.startActivity(intent);
                            }
                            consumer.accept(args);
                        }
                    }
                });

        // The init listener reads the mDialog field, which is why the dialog is kept in a field
        // and not a local.
        mDialog.setOnInitListener(() ->
                mDialog.setTitle(message)
                        .setCancelButtonText(R.string.common_action_cancel)
                        .setConfirmButtonText(commit)
                        .setCancelClickable(true))
                .show(getSupportFragmentManager(), "location_connection");
    }

}
