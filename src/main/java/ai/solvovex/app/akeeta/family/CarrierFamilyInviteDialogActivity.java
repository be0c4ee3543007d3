/*
 * Shows a family invitation as a dialog-styled page with two modes, chosen from the launching
 * extras. In invite mode, Accept calls acceptInvite with houseId and Reject calls rejectInvite
 * with the same houseId. Both results come back through separate LiveData handled by one callback
 * factory, which toasts the result and closes the page with RESULT_OK on success; an accepted
 * invite also posts a FamilyUpdateEvent first. When the push type is CATEGORY_PUSH_REJECT, only
 * the content and a single confirm button are shown, and confirm just closes the page.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivitySystemDialogBinding;
import ai.solvovex.app.akeeta.events.FamilyUpdateEvent;
import ai.solvovex.app.akeeta.main.SecondActivity;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * 家庭邀请弹框（/family/inviteDialog）：接受则加入家庭，拒绝则回复拒绝；
 * 推送类型"1"（对方已拒绝）只展示通知内容
 */
public class CarrierFamilyInviteDialogActivity extends BoneImmersiveMvvmActivity<CarrierFamilyInviteViewModel, ActivitySystemDialogBinding> implements View.OnClickListener {

    private String houseId;
    private String houseName;
    private String content;
    private boolean rejectNotice;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_dialog;
    }

    @Override
    protected void init(Bundle params) {
        // With no params, every field stays null and rejectNotice stays false. The invite mode is
        // then shown with an empty body and the default title, and accept or reject sends a null
        // houseId.
        if (params != null) {
            houseId = params.getString("houseId");
            houseName = params.getString("houseName");
            content = params.getString("content");
            // TextUtils.equals accepts null, so a missing type means invite mode.
            rejectNotice = TextUtils.equals(params.getString("type"), SecondActivity.CATEGORY_PUSH_REJECT);
        }
        // Falls back to the generic invite title when houseName is null or empty.
        dataBinding.tvDialogTitle.setText(TextUtils.isEmpty(houseName) ? getString(R.string.family_invite_title) : houseName);
        dataBinding.tvDialogContent.setText(content);
        if (rejectNotice) {
            // In reject-notice mode the cancel button is removed, so onClick only ever sees
            // confirm.
            dataBinding.btnDialogCancel.setVisibility(View.GONE);
            dataBinding.btnDialogConfirm.setText(R.string.common_action_dialog_confirm);
        } else {
            dataBinding.btnDialogCancel.setText(R.string.family_invite_reject);
            dataBinding.btnDialogConfirm.setText(R.string.family_invite_accept);
        }
    }

    @Override
    protected void setupListener() {
        dataBinding.btnDialogCancel.setOnClickListener(this);
        dataBinding.btnDialogConfirm.setOnClickListener(this);
        // Each observer is registered once. Both streams use the same callback type, which differs
        // only in whether success posts the family switch.
        viewModel.getAcceptResult().observe(this, model -> model.handle(inviteResultCallback(true)));
        viewModel.getRejectResult().observe(this, model -> model.handle(inviteResultCallback(false)));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id because this activity is the click listener for both buttons.
        if (v.getId() == R.id.btn_dialog_confirm) {
            if (rejectNotice) {
                finish();
            } else {
                viewModel.acceptInvite(houseId);
            }
        } else if (v.getId() == R.id.btn_dialog_cancel) {
            // Reject passes houseId, which the view model forwards to pushReject as the push id.
            viewModel.rejectInvite(houseId);
        }
    }

    private ResponseCallback<CarrierActionResultModel> inviteResultCallback(boolean accepted) {
        return new ResponseCallback<CarrierActionResultModel>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(CarrierActionResultModel data) {
                hideLoading();
                ToastUtil.showToast(R.string.common_action_result_success);
                if (accepted) {
                    // 首页、场景页切换到刚加入的家庭
                    EventBus.getDefault().post(new FamilyUpdateEvent(true, houseId, CarrierFamilyInviteDialogActivity.class.getName()));
                }
                // RESULT_OK is set after both accept and reject succeed, so the caller cannot tell
                // them apart by the result code.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                hideLoading();
                // Shows the server message when there is one, otherwise the generic failure text.
                // The page stays open so the user can try again.
                ToastUtil.showToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.common_action_result_failure) : errorMsg);
            }

            @Override
            public void onError(Throwable throwable) {
                // A thrown error only ever gets the generic failure text.
                hideLoading();
                ToastUtil.showToast(R.string.common_action_result_failure);
            }
        };
    }
}
