/*
 * Lets the user pick a room for a newly added device and, once the change is saved, moves on to
 * the naming route with the same device data. init reads deviceId, name and picUrl from the intent
 * through ARouter injection, then hosts CarrierDeviceModifyRoomFragment with the id in its
 * arguments. The Save button does not save directly. It sets bindSaveBtnOnClick to true on the
 * view model, and the outcome arrives through bindModifyState: success opens /device/setName and
 * closes this page, while failure shows a toast and stays.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivitySelectRoomBinding;
import ai.solvovex.app.akeeta.devices.fragment.CarrierDeviceModifyRoomFragment;
import ai.solvovex.app.akeeta.events.DeviceUpdateEvent;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 配网成功后选择设备所在的房间，保存后进入设备命名页。
 */
public class CarrierSelectRoomActivity extends BoneImmersiveMvvmActivity<CarrierDeviceModifyViewModel, ActivitySelectRoomBinding> {
    String deviceId;
    String name;
    String picUrl;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_room;
    }

    @Override
    protected void init(Bundle params) {
        // Must run before the fragment arguments are built just below, since they read deviceId.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        Bundle args = new Bundle();
        // Passed under the key placeHolderId. If the deviceId extra was missing, null is passed
        // on.
        args.putString("placeHolderId", deviceId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, CarrierDeviceModifyRoomFragment.class, args)
                .commit();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        // The button state is owned by whatever posts to bindSaveEnableState; this page only
        // mirrors it.
        viewModel.bindSaveEnableState().observe(this, enable -> dataBinding.btnSave.setEnabled(enable));
        dataBinding.btnSave.setOnClickListener(v -> viewModel.bindSaveBtnOnClick().setValue(Boolean.TRUE));
        viewModel.bindModifyState().observe(this, response -> response.handle(new DefaultOnModelCallback<DeviceUpdateEvent>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(DeviceUpdateEvent event) {
                // Forwards the three injected values unchanged. finish then removes the room page,
                // so back from the naming page does not return here.
                ARouter.getInstance().build("/device/setName")
                        .withString("deviceId", deviceId)
                        .withString("name", name)
                        .withString("picUrl", picUrl)
                        .navigation(CarrierSelectRoomActivity.this);
                finish();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                // The failure code and fail_to_edit are handed to ResUtil.getErrorMessageByCode to
                // pick the toast text.
                ToastUtil.showToast(ResUtil.getErrorMessageByCode(getApplicationContext(), code, R.string.fail_to_edit));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The loading shown in onLoading is hidden here, not in onSuccess or onFailure.
                hideLoading();
            }
        }));
    }
}
