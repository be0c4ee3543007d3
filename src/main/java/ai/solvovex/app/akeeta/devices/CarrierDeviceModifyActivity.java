/*
 * One screen with two modes chosen by updateRoom. Room mode hides the name field and keeps the
 * toolbar option disabled until the ViewModel's save-enable LiveData turns true. It hosts
 * CarrierDeviceModifyRoomFragment, and a tap on the option only signals through
 * bindSaveBtnOnClick. Name mode checks the trimmed text and calls modifyDeviceName. Both modes
 * observe bindModifyState: loading shows progress, success posts the DeviceUpdateEvent on EventBus
 * and finishes, and failure shows an error toast.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceModifyBinding;
import ai.solvovex.app.akeeta.devices.fragment.CarrierDeviceModifyRoomFragment;
import ai.solvovex.app.akeeta.events.DeviceUpdateEvent;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改设备（/device/modify）：updateRoom 为 true 时选择房间，否则修改名称；保存成功后通知设备详情页并关闭。
 */
public class CarrierDeviceModifyActivity extends BoneImmersiveMvvmActivity<CarrierDeviceModifyViewModel, ActivityDeviceModifyBinding> {
    String placeHolderId;
    String deviceName;
    String roomId;
    boolean updateRoom;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_modify;
    }

    @Override
    protected void init(Bundle params) {
        // Must run before the updateRoom check, which reads fields that injection fills.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        if (updateRoom) {
            dataBinding.tbToolbar.setTitle(R.string.device_modify_room_title);
            dataBinding.etDeviceName.setVisibility(View.GONE);
            // The option starts disabled; only the save-enable observer turns it on.
            dataBinding.tbToolbar.disableOptionView();
            // The room fragment gets placeHolderId and roomId as its arguments.
            Bundle args = new Bundle();
            args.putString("placeHolderId", placeHolderId);
            args.putString("roomId", roomId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, CarrierDeviceModifyRoomFragment.class, args)
                    .commit();
        } else {
            dataBinding.tbToolbar.setTitle(R.string.device_modify_name_title);
            dataBinding.etDeviceName.setText(deviceName);
        }
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        viewModel.bindSaveEnableState().observe(this, enable -> {
            // In name mode save-enable changes are ignored, so the option stays usable.
            if (updateRoom && enable) {
                dataBinding.tbToolbar.enableOptionView();
            } else if (updateRoom) {
                dataBinding.tbToolbar.disableOptionView();
            }
        });
        dataBinding.tbToolbar.setOptionOnClickListener(v -> {
            if (updateRoom) {
                // setValue is allowed here because click listeners run on the main thread.
                viewModel.bindSaveBtnOnClick().setValue(Boolean.TRUE);
                return;
            }
            // Trimming makes a blank name such as "   " count as empty, so it shows a toast and
            // sends no request.
            String name = dataBinding.etDeviceName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(R.string.device_name_empty);
            } else {
                // placeHolderId is what goes into the ViewModel's deviceId parameter.
                viewModel.modifyDeviceName(placeHolderId, name);
            }
        });
        viewModel.bindModifyState().observe(this, response -> response.handle(new DefaultOnModelCallback<DeviceUpdateEvent>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(DeviceUpdateEvent event) {
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                ToastUtil.showToast(ResUtil.getErrorMessageByCode(getApplicationContext(), code, R.string.fail_to_edit));
            }

            @Override
            public void onComplete() {
                // hideLoading runs on every outcome, after the base callback's own handling.
                super.onComplete();
                hideLoading();
            }
        }));
    }
}
