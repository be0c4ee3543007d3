/*
 * Renames a device. The screen is filled with the passed name and icon, the edited name is sent to
 * the view model, and the modify result is observed. A success whose event name equals the
 * submitted name posts a refresh event and a close-all PopStackEvent, then finishes. The
 * addingDevice flag blocks repeated submits until onComplete clears it.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.SimpleTextWatcher;
import ai.solvovex.app.akeeta.configuration.event.PopStackEvent;
import ai.solvovex.app.akeeta.databinding.ActivityDeviceNameBinding;
import ai.solvovex.app.akeeta.events.DeviceUpdateEvent;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.ImageUtil;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/device/setName")
public class CarrierDeviceNameActivity extends BoneImmersiveMvvmActivity<CarrierDeviceModifyViewModel, ActivityDeviceNameBinding> {

    @Autowired(name = "deviceId")
    String mDeviceId;
    @Autowired(name = "name")
    String mName;
    @Autowired(name = "picUrl")
    String mPicUrl;

    /**
     * True from a submit tap until the modify result completes.
     */
    boolean addingDevice = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_name;
    }

    @Override
    protected void init(Bundle params) {
        // Injection must run before mName and mPicUrl are used just below.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true,getResColor(android.R.color.white));
        dataBinding.edit.setText(mName);
        ImageUtil.load(dataBinding.icon, R.mipmap.ic_launcher, mPicUrl);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> {
            finish();
        });

        dataBinding.nextButton.setOnClickListener(v -> {
            // Taps while a request is pending are ignored, so only one rename is sent at a time.
            if (!addingDevice) {
                addingDevice = true;
                showLoading(false);
                // mName is overwritten with the submitted text so the success check compares
                // against what was sent.
                mName = dataBinding.edit.getText().toString();
                viewModel.modifyDeviceName(mDeviceId, mName);
            }
        });

        viewModel.bindModifyState().observe(this, stateResponse -> {
            stateResponse.handle(new DefaultOnModelCallback<DeviceUpdateEvent>() {
                @Override
                public void onSuccess(DeviceUpdateEvent event) {
                    // Only a success whose returned name equals the submitted one closes the
                    // screen; any other success leaves it open.
                    if (event != null && TextUtils.equals(event.deviceName, mName)) {
                        //通知前一页面刷新
                        EventBus.getDefault().post(DeviceUpdateEvent.create());

                        EventBus.getDefault().post(PopStackEvent.closeAll());
                        finish();
                    }
                }

                @Override
                public void onFailure(int code, @Nullable String message) {
                    // Code -1 shows the given message as is; other codes are looked up through
                    // ResUtil together with fail_to_edit.
                    if (code == -1) {
                        ToastUtil.showToast(message);
                    } else {
                        ToastUtil.showToast(ResUtil.getErrorMessageByCode(getApplicationContext(), code, R.string.fail_to_edit));
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    hideLoading();
                    addingDevice = false;
                }
            });
        });

        dataBinding.edit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty name disables the next button.
                dataBinding.nextButton.setEnabled(s.length() > 0);
            }
        });
    }
}
