/*
 * Second gateway-setup screen. It shows a white immersive status bar and closes when the toolbar
 * back button is pressed. On Next it routes to the "/device/mode" page, passes this screen's
 * intent extras on unchanged, and then finishes itself.
 */
package ai.solvovex.app.akeeta.configuration.gateway;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityGatewayStep2Binding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 网关配网第二步：长按网关复位键至指示灯闪烁，下一步把 Wi-Fi 与设备参数原样带到配网引导页。
 */
public class CarrierGatewayStep2Activity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityGatewayStep2Binding> {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gateway_step_2;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
    }

    @Override
    protected void setupListener() {
        // The toolbar helper gets the false flag and a finish callback, so back just closes this
        // step.
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        dataBinding.btnNext.setOnClickListener(v -> {
            ARouter.getInstance().build("/device/mode").with(getIntent().getExtras()).navigation(this);
            // Finishing after navigation takes this step off the back stack, so pressing back on
            // the next page does not return here.
            finish();
        });
    }
}
