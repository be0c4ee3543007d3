/*
 * Shows the defence switch and the devices under defence. init seeds the switch from the injected
 * enable, and onResume refetches the list, so returning from the select page shows the added
 * device. A switch click requests its new checked state, and an item child click removes that
 * device. Each successful action triggers a refetch. enable holds the last settled state: a
 * failure puts the switch back to it, and onComplete copies the switch into it.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeivceSetDefenceBinding;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.family.entity.ArgDefenceDevices;

import java.util.List;

/**
 * 一键布防设置（/devices/defence/setting，参数 enable）：布防开关、布防中的设备（可移除）、去添加设备。
 */
public class CarrierDeviceSetDefenceActivity extends BoneImmersiveMvvmActivity<CarrierDeviceDefenceViewModel, ActivityDeivceSetDefenceBinding> {
    boolean enable;
    private DefenceDeviceAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_deivce_set_defence;
    }

    @Override
    protected void init(Bundle params) {
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        dataBinding.switchDefence.setChecked(enable);
        mAdapter = new DefenceDeviceAdapter(R.string.defence_remove_device);
        dataBinding.rvDefenceDevices.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.rvDefenceDevices.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so there is no separate fetch in init.
        viewModel.fetchDefenceDevices();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        // The toolbar option opens the select page; the refresh on return comes from onResume.
        dataBinding.tbToolbar.setOptionOnClickListener(v -> ARouter.getInstance().build("/devices/defence/select/devices").navigation(this));
        // A switch toggles itself before its click listener runs, so isChecked is already the
        // requested state.
        dataBinding.switchDefence.setOnClickListener(v -> viewModel.setDefence(dataBinding.switchDefence.isChecked()));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> viewModel.removeDevice(mAdapter.getItem(position).getDeviceId()));
        viewModel.bindDevices().observe(this, response -> response.handle(new DefaultOnModelCallback<List<ArgDefenceDevices>>() {
            @Override
            public void onSuccess(List<ArgDefenceDevices> data) {
                mAdapter.setList(data);
            }
        }));
        viewModel.bindAction().observe(this, response -> response.handle(new DefaultOnModelCallback<Object>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                // Any successful action refetches, including a switch toggle that does not change
                // the list.
                viewModel.fetchDefenceDevices();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                // 开关已随点击切换，失败时回到切换前
                dataBinding.switchDefence.setChecked(enable);
                ToastUtil.showToast(ResUtil.getErrorMessageByCode(getApplicationContext(), code, R.string.set_error));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
                // The switch's current state becomes the new baseline for the next failure's
                // revert.
                enable = dataBinding.switchDefence.isChecked();
            }
        }));
    }
}
