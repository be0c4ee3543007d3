package ai.solvovex.app.akeeta.scene.select;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivitySelectAddDevicesBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

/**
 * 给场景选择设备（/scene/select/device）：没有调用方，云端也没有场景设备的接口，页面只显示标题。
 */
public class CarrierDeviceSelectAddSceneActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivitySelectAddDevicesBinding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_add_devices;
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
