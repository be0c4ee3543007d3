/*
 * Shows the indicator-light instruction for the pairing mode passed in, and hands its next and
 * back buttons on to the host activity.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentDeviceGuideBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;

import android.os.Bundle;

/**
 * 配网引导：按配网方式（参数 mode）提示设备指示灯状态，下一步 / 返回交给宿主（INext）。
 */
public class CarrierDeviceGuideFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentDeviceGuideBinding> {

    /**
     * The host activity must implement this, or a button click fails with a ClassCastException.
     */
    public interface INext {
        void toNext();

        void toPre();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device_guide;
    }

    @Override
    protected void init(Bundle params) {
        super.init(params);
        // Missing arguments give mode 0; any mode other than the smart-config and AP constants
        // shows the all-on text.
        int mode = params == null ? 0 : params.getInt("mode");
        if (mode == CarrierDeviceModeActivity.SMART_CONFIG_MODE) {
            dataBinding.tvGuideTip.setText(R.string.quick_red_light);
        } else if (mode == CarrierDeviceModeActivity.AP_CONFIG_MODE) {
            dataBinding.tvGuideTip.setText(R.string.indicator_light_flash);
        } else {
            dataBinding.tvGuideTip.setText(R.string.indicator_on_all);
        }
    }

    @Override
    protected void setupListener() {
        // The activity is cast again on each click rather than stored.
        dataBinding.btnGuideNext.setOnClickListener(v -> ((INext) requireActivity()).toNext());
        dataBinding.btnGuidePre.setOnClickListener(v -> ((INext) requireActivity()).toPre());
    }
}
