package ai.solvovex.app.akeeta.message;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityFragmentBinding;
import ai.solvovex.app.akeeta.message.fragments.CarrierMessageDetailFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

/**
 * 设备消息时间线（/message/device/detail），extras deviceId、houseId、title原样交给CarrierMessageDetailFragment
 */
public class CarrierDeviceMessageDetailActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityFragmentBinding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            CarrierMessageDetailFragment fragment = new CarrierMessageDetailFragment();
            fragment.setArguments(params);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragment)
                    .commitNow();
        }
    }

    @Override
    protected void setupListener() {
    }
}
