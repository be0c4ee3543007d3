/*
 * Shows a device's details: init injects routing arguments into deviceId and asks the view model
 * to load that device. setupListener observes the result, binds it and hides rows whose value is
 * empty, and a tap on the UUID row copies its text to the clipboard. Injection must run before
 * getDeviceInfo, or deviceId is still null when the request is made.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceAboutBinding;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierDeviceAboutActivity extends BoneImmersiveMvvmActivity<CarrierDeviceDetailViewModel, ActivityDeviceAboutBinding> {

    /**
     * Filled by ARouter injection from the launching route's arguments.
     */
    String deviceId;

    @Override
    protected void init(Bundle params) {
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        viewModel.getDeviceInfo(deviceId);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        viewModel.bindDeviceInfo().observe(this, device -> {
            // A null emission is ignored, leaving the previously bound device and row visibilities
            // in place.
            if (device == null) {
                return;
            }
            dataBinding.setDetail(device);
            dataBinding.deviceIp.setVisibility(TextUtils.isEmpty(device.getIp()) ? View.GONE : View.VISIBLE);
            dataBinding.deviceMac.setVisibility(TextUtils.isEmpty(device.getMac()) ? View.GONE : View.VISIBLE);
            dataBinding.deviceModel.setVisibility(TextUtils.isEmpty(device.getCustomModel()) ? View.GONE : View.VISIBLE);
            dataBinding.deviceUuid.setVisibility(TextUtils.isEmpty(device.getDeviceId()) ? View.GONE : View.VISIBLE);
        });

        dataBinding.deviceUuid.setOnClickListener(v -> {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // Copies the text currently shown in the UUID row with no label; if the
                    // clipboard service is unavailable nothing is copied and no toast appears.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, dataBinding.deviceUuid.getDetailText()));
                    ToastUtil.showToast(R.string.device_uuid_copy);
                }
            } catch (Exception e) {
                // Any exception while copying shows the failure toast instead of the success one.
                ToastUtil.showToast(R.string.device_uuid_copy_f);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_about;
    }
}
