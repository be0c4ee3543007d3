/*
 * Shows a screen bound to the generic BoneViewModel, so no data is loaded. init only paints a
 * white immersive status bar, and the toolbar's back action is the one listener, which calls
 * finish().
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceCheckSignalBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

/**
 * 网关信号检测（/device/check/signal）：云端没有信号检测的接口，页面只显示标题。
 */
public class CarrierDeviceCheckSignalActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityDeviceCheckSignalBinding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_check_signal;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
    }

    @Override
    protected void setupListener() {
        // Back on the toolbar closes the screen; there are no other listeners to wire.
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
    }
}
