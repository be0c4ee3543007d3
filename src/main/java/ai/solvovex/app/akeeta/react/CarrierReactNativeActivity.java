/*
 * Hosts a ReactRootView backed by a ReactInstanceManager of its own, built from the injected
 * extras, and forwards the activity's lifecycle and back presses to that manager. A back press
 * goes to JS first; invokeDefaultOnBackPressed is the route back to normal activity handling.
 */
package ai.solvovex.app.akeeta.react;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.widget.CommonDialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * 设备面板（/rn/open）：用下载解压后的 bundle 启动 moduleName 对应的 React Native 页面，jsProperties 作为初始属性。
 */
public class CarrierReactNativeActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    String moduleName;
    String jsBundleFile;
    Bundle jsProperties;
    boolean useDebug;

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the builder reads jsBundleFile, useDebug and moduleName,
        // otherwise they are still null or false.
        ARouter.getInstance().inject(this);
        mReactRootView = new ReactRootView(this);
        // Developer support follows useDebug, and CarrierReactPackage adds the native module the
        // panel's JS can call.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setJSBundleFile(jsBundleFile)
                .addPackage(new CarrierReactPackage())
                .setUseDeveloperSupport(useDebug)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        mReactRootView.startReactApplication(mReactInstanceManager, moduleName, jsProperties);
        setContentView(mReactRootView);
        // 点击设备告警通知打开的面板: 显示一次告警弹窗
        MainApplication app = MainApplication.getMainApplication();
        // Clearing the flag before showing means a later panel launch will not show the same alarm
        // again.
        if (app.isNeedShowAlarmDialog()) {
            app.setNeedShowAlarmDialog(false);
            new CommonDialog<>(null, app.getAlarmContent(), CommonDialog.DIALOG_DEVICE_ALARM_PUSH, this, null)
                    .show(getSupportFragmentManager(), "alarmPush");
        }
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactInstanceManager.onHostResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReactInstanceManager.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The host is detached and the root view unmounted before the manager that drives it is
        // destroyed.
        mReactInstanceManager.onHostDestroy(this);
        mReactRootView.unmountReactApplication();
        mReactInstanceManager.destroy();
    }

    @Override
    public void onBackPressed() {
        // The manager hands the press to JS; if JS does not consume it, the manager calls
        // invokeDefaultOnBackPressed.
        mReactInstanceManager.onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
