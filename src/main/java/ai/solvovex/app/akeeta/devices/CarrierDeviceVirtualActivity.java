package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceVirtualBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

/**
 * 虚拟体验设备（/device/virtual）：页面只显示标题。
 */
public class CarrierDeviceVirtualActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityDeviceVirtualBinding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_virtual;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
    }
}
