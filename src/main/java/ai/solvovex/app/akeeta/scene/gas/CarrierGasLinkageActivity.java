package ai.solvovex.app.akeeta.scene.gas;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityGasLinkageBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

/**
 * 燃气联动（/scene/gas/linage）：云端没有联动的接口，页面只显示标题。
 */
public class CarrierGasLinkageActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityGasLinkageBinding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gas_linkage;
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
