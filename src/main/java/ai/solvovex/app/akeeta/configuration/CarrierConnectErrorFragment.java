/*
 * Shows a failed device connection and offers two ways out. Each way posts a PopStackEvent on the
 * default EventBus and then asks the activity to close through the shared Zigbee connect view
 * model. The label of the mode button is chosen from the wifi_type argument.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.configuration.event.PopStackEvent;
import ai.solvovex.app.akeeta.databinding.FragmentConnectErrorBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 配网失败页：重试回到 Wi-Fi 页面；换一种方式回到配网引导页并在 AP（wifi_type 1）和 EZ（wifi_type 2）之间切换。
 */
public class CarrierConnectErrorFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentConnectErrorBinding> {
    private CarrierZigbeeConnectViewModel zigbeeConnectViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_connect_error;
    }

    @Override
    protected void init(Bundle params) {
        super.init(params);
        // Scoped to the activity, so the close flag set here is seen by anything that shares that
        // activity's view model.
        zigbeeConnectViewModel = new ViewModelProvider(requireActivity()).get(CarrierZigbeeConnectViewModel.class);
        // Without arguments or the key, wifi_type defaults to 1; only 2 selects the smart-config
        // label, so for example 3 shows the AP label.
        int wifiType = params == null ? 1 : params.getInt("wifi_type", 1);
        dataBinding.btnChangeMode.setText(wifiType == 2 ? R.string.wifi_mode_smart_config : R.string.wifi_mode_ap);
    }

    @Override
    protected void setupListener() {
        dataBinding.btnRetry.setOnClickListener(v -> {
            EventBus.getDefault().post(PopStackEvent.popToWifi());
            zigbeeConnectViewModel.getCloseActivity().postValue(true);
        });
        dataBinding.btnChangeMode.setOnClickListener(v -> {
            EventBus.getDefault().post(PopStackEvent.popToMode());
            zigbeeConnectViewModel.getCloseActivity().postValue(true);
        });
    }
}
