/*
 * Lets the user pick a linkable device, one of its properties and a value, then creates an
 * automation scene triggered by the detector passed in the launch params. Device clicks load that
 * device's properties, property clicks move the single check mark, and save validates all three
 * choices before calling createLinkage. Action states from the view model drive the loading
 * dialog, a toast on failure and closing the screen on success.
 */
package ai.solvovex.app.akeeta.scene.select;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivitySelectAddDevicesBinding;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.scene.CarrierLinkageViewModel;
import ai.solvovex.app.akeeta.scene.CarrierSceneDeviceAdapter;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrovo.argracesdk.scene.entity.ArgDeviceProperty;
import com.dorrovo.argracesdk.scene.entity.ArgSceneDeviceEntity;

import java.util.List;

/**
 * 选择联动设备（/scene/select/device，参数 deviceId / deviceName：报警的探测器）：列出家里可联动的设备，
 * 选一个设备、它的一个属性和要设成的值，保存后新建联动（探测器报警时设置该属性）并返回联动页。
 */
public class CarrierDeviceSelectAddSceneActivity extends BoneImmersiveMvvmActivity<CarrierLinkageViewModel, ActivitySelectAddDevicesBinding> {
    /**
     * Taken from the "deviceId" and "deviceName" params; the name only feeds the new scene's name.
     */
    private String detectorId;
    private String detectorName;
    /**
     * Current choices; save refuses to proceed while either is null.
     */
    private ArgSceneDeviceEntity mDevice;
    private String mProperty;
    private CarrierSceneDeviceAdapter mDevices;
    private BaseQuickAdapter<ArgDeviceProperty, BaseViewHolder> mProperties;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_add_devices;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        detectorId = params.getString("deviceId");
        detectorName = params.getString("deviceName");
        // 0 hides the per-row action button; selection is by row click only.
        mDevices = new CarrierSceneDeviceAdapter(0);
        dataBinding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.rvDevices.setAdapter(mDevices);
        // Single-choice rows whose check state is recomputed from mProperty on each bind, so a
        // full rebind is what moves the check mark.
        mProperties = new BaseQuickAdapter<ArgDeviceProperty, BaseViewHolder>(android.R.layout.simple_list_item_single_choice) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ArgDeviceProperty item) {
                CheckedTextView text = holder.getView(android.R.id.text1);
                text.setText(item.getName());
                text.setChecked(TextUtils.equals(item.getIdentifier(), mProperty));
            }
        };
        dataBinding.rvProperties.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.rvProperties.setAdapter(mProperties);
        // Posts to bindDevices(), whose observer is attached in setupListener.
        viewModel.fetchLinkableDevices();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        dataBinding.tbToolbar.setOptionOnClickListener(v -> save());
        mDevices.setOnItemClickListener((adapter, view, position) -> {
            mDevice = mDevices.getItem(position);
            // A property belongs to the previous device, so it is cleared before the new device's
            // properties arrive.
            mProperty = null;
            viewModel.fetchProperties(mDevice.getProductKey());
        });
        mProperties.setOnItemClickListener((adapter, view, position) -> {
            mProperty = mProperties.getItem(position).getIdentifier();
            // Redraws every row so the old check mark clears and the new one shows.
            mProperties.notifyDataSetChanged();
        });
        viewModel.bindDevices().observe(this, response -> response.handle(new DefaultOnModelCallback<List<ArgSceneDeviceEntity>>() {
            @Override
            public void onSuccess(List<ArgSceneDeviceEntity> data) {
                mDevices.setList(data);
                // The empty hint shows only when the merged device list has no entries.
                dataBinding.tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }));
        viewModel.bindProperties().observe(this, response -> response.handle(new DefaultOnModelCallback<List<ArgDeviceProperty>>() {
            @Override
            public void onSuccess(List<ArgDeviceProperty> data) {
                mProperties.setList(data);
            }
        }));
        viewModel.bindAction().observe(this, response -> response.handle(new DefaultOnModelCallback<Object>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                // Closing returns to the linkage screen that started this one.
                finish();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                // Looks up a "code_" string for the error code and falls back to set_error.
                ToastUtil.showToast(ResUtil.getErrorMessageByCode(getApplicationContext(), code, R.string.set_error));
            }

            @Override
            public void onComplete() {
                // Loading is hidden after the callback's own completion handling.
                super.onComplete();
                hideLoading();
            }
        }));
    }

    private void save() {
        // Trimmed, so a value of only spaces counts as empty.
        String value = dataBinding.etValue.getText().toString().trim();
        if (mDevice == null || mProperty == null || value.isEmpty()) {
            ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.select_scene_choose));
            return;
        }
        // The scene name is built from a string template with the detector name and the chosen
        // device name.
        viewModel.createLinkage(detectorId, getString(R.string.linkage_scene_name, detectorName, mDevice.getName()),
                mDevice.getDeviceId(), mProperty, value);
    }
}
