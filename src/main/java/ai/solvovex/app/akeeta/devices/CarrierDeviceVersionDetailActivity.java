/*
 * Shows the current version, the new version and its description from the injected extras. The
 * upgrade button opens /device/update for result with the requestCode this screen received. When
 * that result arrives, its resultCode and data go back to the caller unchanged and this screen
 * finishes, so the caller sees the upgrade page's outcome directly.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceVersionDetailBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 固件新版本说明（/device/version/detail）：当前版本、新版本与更新内容；立即升级进入升级进度页，升级结果原样回给设备详情页。
 */
public class CarrierDeviceVersionDetailActivity extends BoneImmersiveMvvmActivity<BoneViewModel, ActivityDeviceVersionDetailBinding> {
    String deviceId;
    int moduleType;
    String currentVersion;
    String upgradeVersion;
    String upgradeDesc;
    int upgradeStatus;
    int requestCode;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_version_detail;
    }

    @Override
    protected void init(Bundle params) {
        // Must run before the text views read the injected fields.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        dataBinding.tvCurrentVersion.setText(getString(R.string.device_current_version, currentVersion));
        dataBinding.tvUpgradeVersion.setText(upgradeVersion);
        dataBinding.tvUpgradeDesc.setText(upgradeDesc);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        // The upgrade page takes different keys ("currVersion", "newVersion", "updateStatus") from
        // the ones this screen receives.
        dataBinding.btnUpgrade.setOnClickListener(v -> ARouter.getInstance().build("/device/update")
                .withString("deviceId", deviceId)
                .withInt("moduleType", moduleType)
                .withString("currVersion", currentVersion)
                .withString("newVersion", upgradeVersion)
                .withInt("updateStatus", upgradeStatus)
                .navigation(this, requestCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the forwarded requestCode are passed on; any other result leaves the
        // screen open.
        if (requestCode == this.requestCode) {
            setResult(resultCode, data);
            finish();
        }
    }
}
