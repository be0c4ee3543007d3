/*
 * Shows one room's name with rename and delete actions, reading roomId, roomName and canManage
 * from the extras written by buildStartIntent. Rename opens the shared rename screen for a result
 * and, on a non-empty new name, updates the label and sets dataChanged; delete asks for
 * confirmation in a bottom popup, then calls the view model and observes its result. Leaving via
 * the toolbar or back returns RESULT_OK with the name only when it changed; a successful delete
 * finishes with RESULT_OK and no data.
 */
package ai.solvovex.app.akeeta.room;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.common.CarrierCommonRenameActivity;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivityRoomSettingsBinding;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.ExPopupWindow;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.dorrovo.argracesdk.network.ArgHTTPError;

/**
 * 房间设置：改名、删除房间。返回RESULT_OK时带上房间的新名字
 */
public class CarrierRoomSettingsActivity extends BoneImmersiveMvvmActivity<CarrierRoomManageViewModal, ActivityRoomSettingsBinding> implements View.OnClickListener {

    /**
     * Matches the rename screen's reply in onActivityResult.
     */
    private static final int REQUEST_CODE_RENAME = 1000;

    private String roomId;
    private String roomName;
    private boolean canManage;
    /**
     * Set only by a successful rename and read by exitAndBack to decide whether a result is
     * returned.
     */
    private boolean dataChanged;
    private ExPopupWindow popupWindowDelete;

    public static Intent buildStartIntent(String roomId, String roomName, boolean canManage) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierRoomSettingsActivity.class);
        // These keys must match the ones read in init.
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("canManage", canManage);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_room_settings;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Without extras the fields stay null and false, so no name is shown and the screen
        // behaves as for a user who cannot manage.
        if (params != null) {
            roomId = params.getString("roomId");
            roomName = params.getString("roomName");
            canManage = params.getBoolean("canManage");
        }
        dataBinding.tvRoomName.setText(roomName);
        // Users who cannot manage lose both actions: the name row is disabled, its arrow hidden
        // and the delete button removed.
        if (!canManage) {
            dataBinding.clRoomNameRoot.setEnabled(false);
            dataBinding.ivRoomNameRightArrow.setVisibility(View.GONE);
            dataBinding.btnRoomDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> exitAndBack());
        dataBinding.clRoomNameRoot.setOnClickListener(this);
        dataBinding.btnRoomDelete.setOnClickListener(this);
        viewModel.getRoomDeletedResultModel().observe(this, model -> model.handle(new ResponseCallback<CarrierActionResultModel>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(CarrierActionResultModel data) {
                hideLoading();
                // The confirmation popup can still be open, since the delete request is sent from
                // its button.
                if (popupWindowDelete != null) {
                    popupWindowDelete.dismiss();
                }
                ToastUtil.showToast(R.string.common_action_result_success);
                // No Intent is attached here, unlike in exitAndBack, so the caller gets OK without
                // a room name.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                hideLoading();
                // Deleting a room that still holds devices fails with a dedicated server error
                // code and gets its own message.
                if (errorCode == ArgHTTPError.ErrorType.ROOM_EXIST_DEVICE.getErrorCode()) {
                    ToastUtil.showToast(R.string.devices_under_room);
                } else {
                    ToastUtil.showToast(R.string.common_action_result_failure);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtil.showToast(R.string.common_action_result_failure);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_room_name_root) {
            if (!canManage) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_add));
                return;
            }
            startActivityForResult(CarrierCommonRenameActivity.buildStartIntentOfRoomName(roomId, roomName), REQUEST_CODE_RENAME);
        } else if (id == R.id.btn_room_delete) {
            // The popup is built once and reused; this activity is its click listener, so its
            // delete button comes back to onClick as btn_popup_action_delete.
            if (popupWindowDelete == null) {
                popupWindowDelete = ExPopupWindow.ofConfirmDelete(this,
                        getString(R.string.popup_delete_room_header_title),
                        getString(R.string.popup_delete_room_header_desc),
                        this);
            }
            popupWindowDelete.showAtBottom(this);
        } else if (id == R.id.btn_popup_action_delete) {
            viewModel.deleteRoom(roomId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing or empty name is ignored, leaving the old name and dataChanged as they were.
        if (requestCode == REQUEST_CODE_RENAME && resultCode == RESULT_OK && data != null) {
            String newName = data.getStringExtra(CarrierCommonRenameActivity.getExtraKeyRoomName());
            if (!TextUtils.isEmpty(newName)) {
                roomName = newName;
                dataBinding.tvRoomName.setText(newName);
                dataChanged = true;
            }
        }
    }

    private void exitAndBack() {
        // Only a changed name produces a result; otherwise default back handling runs and no
        // result is set here.
        if (dataChanged) {
            Intent result = new Intent();
            result.putExtra(CarrierCommonRenameActivity.getExtraKeyRoomName(), roomName);
            setResult(RESULT_OK, result);
            finish();
        } else {
            // super is called directly because this class's onBackPressed routes here, and calling
            // it would loop.
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        exitAndBack();
    }
}
