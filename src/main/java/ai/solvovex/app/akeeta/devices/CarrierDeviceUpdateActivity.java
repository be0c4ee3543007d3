/*
 * Shows a device firmware upgrade as a progress screen that turns into a success or failure
 * result. init injects the launch extras. It then either starts polling at once, when the device
 * is already upgrading, or first asks the view model to confirm the upgrade, and arms the timeout
 * in both cases. Every status the view model posts goes through one observer, which either
 * advances the percentage or shows the final result and stops the view model's timers. The last
 * observed status is handed back to the caller as an OK result when the screen closes.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceUpdateBinding;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;

/**
 * 设备升级页面
 */
public class CarrierDeviceUpdateActivity extends BoneImmersiveMvvmActivity<CarrierDeviceUpdateViewModel, ActivityDeviceUpdateBinding> {

    @Autowired
    String deviceId;
    @Autowired
    int moduleType;
    @Autowired
    String currVersion;
    @Autowired
    String newVersion;
    @Autowired
    int updateStatus;

    public static final String UPDATE_STATUS_WAIT_CONFIRM = "wait_confirm";
    public static final String UPDATE_STATUS_UPDATING = "updating";
    public static final String UPDATE_STATUS_SUCCESS = "success";
    public static final String UPDATE_STATUS_FAIL = "fail";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_update;
    }

    @Override
    protected void init(Bundle params) {
        // Must run first: deviceId, moduleType and updateStatus are read just below and would
        // still be null or 0 without it.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // 2: 升级中
        if (updateStatus == ArgDeviceVersion.UPGRADING){
            viewModel.loopForProgress(deviceId);
        } else {
            viewModel.confirmDeviceUpgrade(deviceId,moduleType);
        }
        // The 30-minute timeout runs in both branches.
        viewModel.setTimer();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar,false,v->backWithResult());
        dataBinding.btnComplete.setOnClickListener(v->{
            backWithResult();
        });
        viewModel.bindCheckUpdateStatusResult().observe(this, o -> {
            o.handle(new DefaultOnModelCallback<ArgDeviceVersion>() {
                @Override
                public void onSuccess(ArgDeviceVersion updateStatus) {
                    // 2: 升级中, 0/3: 升级成功, 4: 升级失败
                    if (updateStatus.getUpgradeStatus() == ArgDeviceVersion.UPGRADING) {
                        // The percentage counts successful polls rather than coming from the
                        // device, and it is capped at 99 while upgrading, so after 150 polls it
                        // still reads 99%.
                        setUpdateProgress(Math.min(99, viewModel.getLastProgress()));
                    } else if (updateStatus.getUpgradeStatus() == ArgDeviceVersion.UPGRADE_FINISH ||
                            updateStatus.getUpgradeStatus() == ArgDeviceVersion.UP_TO_DATE) {
                        setUpdateResult(true, updateStatus.getCurrentVersion());
                    } else if (updateStatus.getUpgradeStatus() == ArgDeviceVersion.UPGRADE_ERROR) {
                        setUpdateResult(false, updateStatus.getCurrentVersion());
                    }
                    // Kept for backWithResult; a status outside the three handled ones still lands
                    // here while the screen stays as it was.
                    CarrierDeviceUpdateActivity.this.updateStatus = updateStatus.getUpgradeStatus();
                }

                @Override
                public void onFailure(int errorCode, String message) {

                }
            });
        });
    }

    /**
     * Writing the value back to the view model makes the next poll's increment start from what is
     * shown, so once capped the display stays at 99 instead of climbing.
     */
    final void setUpdateProgress(int progress) {
        viewModel.setLastProgress(progress);
        String s = progress + "%";
        SpannableString ss = new SpannableString(s);
        //百分号字体变小
        AbsoluteSizeSpan ageSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.device_state_active_text_size));
        // The span covers only the trailing sign: for "42%" it runs from index 2 to 3.
        ss.setSpan(ageSpan, s.indexOf("%"), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataBinding.progressText.setVisibility(View.VISIBLE);
        dataBinding.progressBar.setVisibility(View.VISIBLE);
        dataBinding.ivUpdateResult.setVisibility(View.GONE);
        dataBinding.btnComplete.setVisibility(View.GONE);
        // From 90 on, the label switches from download text to reboot text.
        if (progress >= 90){
            dataBinding.tvUpdateStatus.setText(getString(R.string.device_reboot));
        }else {
            dataBinding.tvUpdateStatus.setText(R.string.device_download_file);
        }
        dataBinding.progressText.setText(ss);
        dataBinding.progressBar.setProgress(progress);
    }

    final void setUpdateResult(boolean isSuccess,String currentVersion) {
        int imageRes;
        int textRes;
        if (isSuccess) {
            imageRes = R.mipmap.ic_device_update_success;
            textRes = R.string.device_upgrade_success;
        } else {
            imageRes = R.mipmap.ic_device_update_failed;
            textRes = R.string.device_upgrade_failed;
        }
        dataBinding.progressText.setVisibility(View.GONE);
        dataBinding.progressBar.setVisibility(View.GONE);
        dataBinding.ivUpdateResult.setVisibility(View.VISIBLE);
        dataBinding.btnComplete.setVisibility(View.VISIBLE);
        dataBinding.ivUpdateResult.setImageResource(imageRes);
        dataBinding.tvUpdateStatus.setText(textRes);
        dataBinding.tvUpdateTip.setText(getString(R.string.device_current_version,currentVersion));
        // Stops polling and the timeout so no later post can replace the shown result.
        viewModel.disposeDisposable();
    }


    private void backWithResult(){
        Intent data = new Intent();
        // Holds the last observed upgrade status, or the launch value if none arrived.
        data.putExtra("updateStatus",updateStatus);
        setResult(Activity.RESULT_OK,data);
        finish();
    }

    @Override
    public void onBackPressed() {
        backWithResult();
    }
}
