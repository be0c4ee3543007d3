/*
 * Water linkage screen: hands the water sensor model and its two lists and empty text to
 * CarrierLinkagePage and refreshes that page on every resume.
 */
package ai.solvovex.app.akeeta.scene.water;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityWaterLinkageBinding;
import ai.solvovex.app.akeeta.scene.CarrierLinkagePage;
import ai.solvovex.app.akeeta.scene.CarrierLinkageViewModel;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;

/**
 * 水浸联动（/scene/water/linkage）：家里的水浸传感器和为它们做的联动（传感器报警时设置一个设备的属性）。
 */
public class CarrierWaterLinkageActivity extends BoneImmersiveMvvmActivity<CarrierLinkageViewModel, ActivityWaterLinkageBinding> {
    /**
     * Model name passed to the page as the detector filter.
     */
    private static final String MODEL_WATER_SENSOR = "water";
    private CarrierLinkagePage mPage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_water_linkage;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Built in init, so onResume can rely on mPage existing.
        mPage = new CarrierLinkagePage(this, MODEL_WATER_SENSOR, dataBinding.rvDetectors, dataBinding.rvLinkages, dataBinding.tvEmpty);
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
