/*
 * Gas linkage screen: hands the gas detector model and its two lists and empty text to
 * CarrierLinkagePage and refreshes that page on every resume.
 */
package ai.solvovex.app.akeeta.scene.gas;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityGasLinkageBinding;
import ai.solvovex.app.akeeta.scene.CarrierLinkagePage;
import ai.solvovex.app.akeeta.scene.CarrierLinkageViewModel;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;

/**
 * 燃气联动（/scene/gas/linage）：家里的燃气探测器和为它们做的联动（探测器报警时设置一个设备的属性）。
 */
public class CarrierGasLinkageActivity extends BoneImmersiveMvvmActivity<CarrierLinkageViewModel, ActivityGasLinkageBinding> {
    /**
     * Model name passed to the page as the detector filter.
     */
    private static final String MODEL_GAS_DETECTOR = "BleGasDetector";
    private CarrierLinkagePage mPage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gas_linkage;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Built in init, so onResume can rely on mPage existing.
        mPage = new CarrierLinkagePage(this, MODEL_GAS_DETECTOR, dataBinding.rvDetectors, dataBinding.rvLinkages, dataBinding.tvEmpty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including when returning from another screen, not only at first
        // start.
        mPage.refresh();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
    }
}
