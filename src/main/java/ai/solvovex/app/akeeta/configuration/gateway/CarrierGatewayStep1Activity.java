/*
 * Shows the first gateway instructions and, on next, opens the route for step two with the extras
 * of this intent.
 */
package ai.solvovex.app.akeeta.configuration.gateway;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityGatewayStep1Binding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 网关配网第一步：给网关上电并接好网线，下一步把 Wi-Fi 与设备参数原样带到第二步。
 */
public class CarrierGatewayStep1Activity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityGatewayStep1Binding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gateway_step_1;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        dataBinding.btnNext.setOnClickListener(v -> {
            // Forwarding the whole extras bundle passes every launch parameter on unchanged.
            ARouter.getInstance().build("/device/gateway_step_2").with(getIntent().getExtras()).navigation(this);
            // finish runs right after navigation, so going back from step two skips this screen.
            finish();
        });
    }
}
