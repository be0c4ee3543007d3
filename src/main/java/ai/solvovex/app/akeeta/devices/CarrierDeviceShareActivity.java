/*
 * Shows a screen bound to the generic BoneViewModel, so nothing is loaded. init paints a white
 * immersive status bar, and the toolbar back action, which finishes the activity, is the only
 * listener.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceShareBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

/**
 * 分享设备（/device/share）：SDK 的 shareDevice 没有实现，云端也没有接口，页面只显示标题。
 */
public class CarrierDeviceShareActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityDeviceShareBinding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_share;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
    }

    @Override
    protected void setupListener() {
        // Back is the only action on this screen.
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
    }
}
