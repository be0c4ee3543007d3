/*
 * Non-cancelable dialog fragment that shows a device's pending firmware version and release notes.
 * It reports taps on update or cancel to a listener, passing the version with an update. The
 * version and the listener come only through the constructor, so a copy recreated by the framework
 * has neither and closes itself at once. The buttons do not close the dialog; the caller closes it
 * with remove.
 */
package ai.solvovex.app.akeeta.widget;

import ai.solvovex.app.akeeta.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;

/**
 * 固件升级提示：设备名、新版本和升级说明，“立即升级”或“取消”
 */
public class FirmwareUpdateTipDialog extends DialogFragment {

    private static final String TAG = "FirmwareUpdateTipDialog";

    private final ArgDeviceVersion deviceVersion;
    private final OnChildViewClickListener listener;

    /**
     * The fragment manager recreates fragments through this no-argument constructor, which leaves
     * both fields null.
     */
    public FirmwareUpdateTipDialog() {
        this(null, null);
    }

    public FirmwareUpdateTipDialog(ArgDeviceVersion deviceVersion, OnChildViewClickListener listener) {
        this.deviceVersion = deviceVersion;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a version there is nothing to show, so the dialog closes itself and returns no
        // view.
        if (deviceVersion == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_firmware_update_tip, container, false);
        TextView tvContent = view.findViewById(R.id.tv_firmware_content);
        // The device name and the new version fill the two arguments of the content string.
        tvContent.setText(getString(R.string.firmware_update_tip_content, deviceVersion.getDeviceName(), deviceVersion.getUpgradeVersion()));
        TextView tvDesc = view.findViewById(R.id.tv_firmware_desc);
        tvDesc.setText(deviceVersion.getUpgradeDesc());
        view.findViewById(R.id.tv_firmware_update).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpdateClick(deviceVersion);
            }
        });
        view.findViewById(R.id.tv_firmware_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        setCancelable(false);
        return view;
    }

    public void show(Activity activity) {
        // Only a FragmentActivity has the support fragment manager, so other activities and
        // finishing ones are ignored.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // Not shown again while already added, and not shown at all once the state is saved.
        if (!isAdded() && !fragmentActivity.getSupportFragmentManager().isStateSaved()) {
            show(fragmentActivity.getSupportFragmentManager(), TAG);
        }
    }

    public void remove(Activity activity) {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * onUpdateClick receives the same version object the dialog was built with, and neither
     * callback dismisses the dialog.
     */
    public interface OnChildViewClickListener {
        void onUpdateClick(ArgDeviceVersion version);

        void onCancelClick();
    }
}
