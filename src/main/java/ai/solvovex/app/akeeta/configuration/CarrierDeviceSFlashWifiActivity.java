/*
 * Waits for the phone to join a Wi-Fi network whose name RegexUtil.isMacroWifiName accepts, then
 * opens the /configuration/zigbee route with the pairing values ARouter injected into this
 * activity and closes itself. The next button only opens wireless settings; detection comes from
 * WifiConnectivityHelper's LiveData, whose receiver is registered in init and unregistered in
 * onDestroy. onResume resets the navigation guard and asks the helper to recheck the connection
 * one second later, which covers the return from the system settings page.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceSlowFlashWifiBinding;
import ai.solvovex.app.akeeta.utils.RegexUtil;
import ai.solvovex.app.akeeta.utils.WifiConnectivityHelper;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;
import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 等待手机连接到设备热点后，跳转到 zigbee 配网页面
 **/
public class CarrierDeviceSFlashWifiActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityDeviceSlowFlashWifiBinding> {

    String deviceId;
    String productKey;
    String mWifiName;
    String mPassword;
    String token;
    int type;
    String tuyaToken;
    private WifiConnectivityHelper mWifiConnectivityHelper;
    private int count = 0;
    /**
     * Guard so that a burst of matching Wi-Fi updates navigates only once; the first match flips
     * it from false to true.
     */
    private AtomicBoolean isOpenActivity = new AtomicBoolean();
    int mMode;

    @Override
    protected void init(Bundle params) {
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        mWifiConnectivityHelper = WifiConnectivityHelper.with(getApplication());
        mWifiConnectivityHelper.registerReceiver();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_slow_flash_wifi;
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        dataBinding.nextButton.setOnClickListener(v -> mWifiConnectivityHelper.openWirelessSettings());
        mWifiConnectivityHelper.bindWifiInfo().observe(this, liveWifiInfo -> {

            // Because of &&, compareAndSet runs only when the name matches, so a non-matching
            // network leaves the guard untouched.
            boolean isMacro = RegexUtil.isMacroWifiName(liveWifiInfo.wifiName) &&  isOpenActivity.compareAndSet(false, true);
           if(isMacro){
               ARouter.getInstance().build("/configuration/zigbee")
                       .withInt("mode", mMode)
                       .withInt("type", type)
                       .withString("deviceId", deviceId)
                       .withString("productKey", productKey)
                       .withString("wifiName", mWifiName)
                       .withString("password", mPassword)
                       .withString("token", token)
                       .withString("tuyaToken", tuyaToken).navigation();
               // Finishing removes this page from the back stack, so going back from the zigbee
               // page skips it.
               finish();
           }


        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the guard on each resume lets a later matching network navigate again.
        isOpenActivity.set(false);
        Handler handler = new Handler();
        // The check runs one second after resume; the null test covers the case where onDestroy
        // has cleared the helper before the delayed task runs.
        handler.postDelayed(() -> {
            if (mWifiConnectivityHelper != null) {
                mWifiConnectivityHelper.checkWifiConnection();
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        if (mWifiConnectivityHelper != null) {
            mWifiConnectivityHelper.unregisterReceiver();
            mWifiConnectivityHelper = null;
        }
        super.onDestroy();
    }
}
