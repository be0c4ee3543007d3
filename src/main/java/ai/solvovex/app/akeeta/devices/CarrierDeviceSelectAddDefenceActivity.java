/*
 * Lists the devices that can join defence and adds one on tap. init fetches the addable list into
 * the adapter. A tap on an item child calls addDevice with that row's deviceId, and the first
 * successful add finishes the screen, so one device is added per visit.
 * CarrierDeviceSetDefenceActivity refetches in onResume, so the new device shows there on return.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivitySelectAddDefenceDevicesBinding;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrovo.argracesdk.family.entity.ArgDefenceDevices;

import java.util.List;

/**
 * 选择加入布防的设备（/devices/defence/select/devices）：列出还没布防的设备，点加入后返回。
 */
public class CarrierDeviceSelectAddDefenceActivity extends BoneImmersiveMvvmActivity<CarrierDeviceDefenceViewModel, ActivitySelectAddDefenceDevicesBinding> {
    private DefenceDeviceAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_add_defence_devices;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // The string resource is the label the adapter shows on each row's action.
        mAdapter = new DefenceDeviceAdapter(R.string.defence_add_device);
        dataBinding.rvDefenceDevices.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.rvDefenceDevices.setAdapter(mAdapter);
        // Fetched once in init, not on resume.
        viewModel.fetchDevicesCanAdd();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        // The tapped position is mapped to its adapter item, and that item's deviceId is sent.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> viewModel.addDevice(mAdapter.getItem(position).getDeviceId()));
        // Only success is handled; loading and failure use DefaultOnModelCallback's behaviour.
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
                // The ViewModel has already posted DefenceDeviceChangeEvent by the time this runs.
                finish();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                ToastUtil.showToast(ResUtil.getErrorMessageByCode(getApplicationContext(), code, R.string.set_error));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        }));
    }
}
