package ai.solvovex.app.akeeta.scene.water;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityWaterLinkageBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

/**
 * 水浸联动（/scene/water/linkage）：云端没有联动的接口，页面只显示标题。
 */
public class CarrierWaterLinkageActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityWaterLinkageBinding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_water_linkage;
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
