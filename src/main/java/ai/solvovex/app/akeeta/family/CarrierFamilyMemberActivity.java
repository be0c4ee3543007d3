/*
 * Shows one household member's account, display name, role and avatar, and lets the viewer remove
 * that member or switch them in or out of the manager role. buildStartIntent packs the extras that
 * init reads back from its params bundle, and init then calls checkFamilyManage to hide or relabel
 * the two action buttons by comparing the viewer's permission with the member's role. Clicks go
 * through onClick to the view model, and its two LiveData results are observed by
 * initObserveCallback, which setupListener registers. A successful removal finishes at once with
 * RESULT_OK; a successful role change sets dataChanged, so leaving the screen later also returns
 * RESULT_OK.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivityFamilyMemberBinding;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.ImageUtil;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.ExPopupWindow;
import ai.solvovex.app.akeeta.common.GlobalConfig;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.dorrovo.argracesdk.family.entity.ArgHouseMember;

/**
 * 家庭成员信息页面
 * 主要功能：
 * - 显示成员信息
 * - 移除成员
 * - 设置或取消管理员
 */
public class CarrierFamilyMemberActivity extends BoneImmersiveMvvmActivity<CarrierFamilyMemberViewModal, ActivityFamilyMemberBinding>
        implements View.OnClickListener {
    /**
     * minePermission holds the viewer's own role as a decimal string and is compared with
     * String.valueOf of the GlobalConfig constants; memberName, not the account, is the identifier
     * sent with both view model calls.
     */
    private String familyID, memberAccount, memberName, minePermission, userName, nickName;
    /**
     * Starts at 2, the same literal onClick assigns when demoting; after the first role toggle it
     * holds the requested role, not yet the confirmed one.
     */
    int memberRole = 2;
    /**
     * Set only by a successful role change; exitAndBack reads it to report RESULT_OK to the
     * caller.
     */
    boolean dataChanged = false;


    /**
     * If bean is null, no extras are added at all, not even familyId. The member role is read back
     * with getInt and the permission with getString, so their extra types must stay as put here.
     */
    public static Intent buildStartIntent(String familyId, ArgHouseMember bean, int userPermission) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierFamilyMemberActivity.class);
        if (bean != null) {
            intent.putExtra("familyID", familyId);
            intent.putExtra("memberAccount", bean.getMobile());
            intent.putExtra("memberName", bean.getUsername());
            intent.putExtra("nickName", bean.getNickName());
            intent.putExtra("memberAvatar", bean.getIcon());
            intent.putExtra("memberRole", bean.getType());
            intent.putExtra("minePermission", String.valueOf(userPermission));
        }
        return intent;
    }

    @Override
    protected void setupListener() {
        // The toolbar back arrow goes through exitAndBack, the same path as the system back key,
        // so a role change is reported either way.
        this.setupToolbar(dataBinding.tbToolbar, false, view -> exitAndBack());

        // The confirm button of the removal popup also reports to this listener, so onClick
        // handles three ids.
        dataBinding.btnFamilyMemberRemove.setOnClickListener(this);
        dataBinding.btnFamilySetManage.setOnClickListener(this);

        initObserveCallback();
    }


    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        userName = MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME");

        if (params != null) {
            familyID = params.getString("familyID", "");
            memberAccount = params.getString("memberAccount", "");
            memberName = params.getString("memberName", "");
            nickName = params.getString("nickName", "");
            // Without this extra the viewer counts as an ordinary member, and checkFamilyManage
            // then hides both action buttons.
            minePermission = params.getString("minePermission", String.valueOf(GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_OTHER));

            dataBinding.tvFamilyMemberAccount.setText(memberAccount);
            // The member's account is compared with the logged-in user name read above; a match
            // shows the "me" label, otherwise the nickname, or the account when the nickname is
            // empty.
            if (memberAccount.equals(userName)) {
                dataBinding.tvFamilyMemberName.setText(getString(R.string.main_nav_title_me));
            } else if (nickName.isEmpty()) {
                dataBinding.tvFamilyMemberName.setText(memberAccount);
            } else {
                dataBinding.tvFamilyMemberName.setText(nickName);
            }
            memberRole = params.getInt("memberRole", 2);
            // Red warning text for a current manager, whose button offers demotion, and blue
            // otherwise; the role label below uses the same stored role.
            dataBinding.btnFamilySetManage.setTextColor(memberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE ? getResources().getColor(R.color.colorRedWarning) : getResources().getColor(R.color.color_6E92FF));
            dataBinding.tvFamilyMemberRole.setText(CarrierHouseMemberPermissionUtils.fetchMemberTypeName(String.valueOf(this.memberRole)));
            this.checkFamilyManage(this.memberRole);
            ImageView ivUserAvatar = findViewById(R.id.iv_avatar);
            ImageUtil.loadAvator(ivUserAvatar, params.getString("memberAvatar"));
        }
    }

    //todo 权限控制
    private void checkFamilyManage(int requestMemberRole) {
        // Decides by member role first and viewer permission second. An owner member hides both
        // buttons for every viewer. An owner viewer keeps both, with the manage button reading
        // "remove" or "set". A manager viewer keeps only Remove when the member's role is 2 and
        // hides both otherwise. An ordinary viewer sees neither. Any other permission string
        // leaves the layout defaults untouched.
        LogUtils.d("checkFamilyManage：当前用户的权限：" + minePermission + ",选择用户的权限:" + requestMemberRole);

        if (requestMemberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_ADMINISTRATOR) {
            dataBinding.btnFamilySetManage.setVisibility(View.GONE);
            dataBinding.btnFamilyMemberRemove.setVisibility(View.GONE);
            return;
        }

        if (String.valueOf(GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_ADMINISTRATOR).equals(minePermission)) {
            if (requestMemberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE) {
                dataBinding.btnFamilySetManage.setText(getString(R.string.remove_family_manage));
            } else {
                dataBinding.btnFamilySetManage.setText(getString(R.string.set_family_manage));
            }
        } else if (String.valueOf(GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE).equals(minePermission)) {
            if (2 == requestMemberRole) {
                dataBinding.btnFamilySetManage.setVisibility(View.GONE);
            } else {
                dataBinding.btnFamilySetManage.setVisibility(View.GONE);
                dataBinding.btnFamilyMemberRemove.setVisibility(View.GONE);
            }
        } else if (String.valueOf(GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_OTHER).equals(minePermission)) {
            dataBinding.btnFamilySetManage.setVisibility(View.GONE);
            dataBinding.btnFamilyMemberRemove.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_family_member;
    }

    private void initObserveCallback() {
        // Removal result: success closes the confirmation popup if it was created, then ends the
        // screen with RESULT_OK, so the list screen can refresh.
        viewModel.getRemovedResultModel().observe(this, model -> model.handle(new ResponseCallback<CarrierActionResultModel>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(CarrierActionResultModel data) {
                hideLoading();
                ToastUtil.showToast(R.string.common_action_result_success);
                if (CarrierFamilyMemberActivity.this.pwRemoved != null) {
                    pwRemoved.dismiss();
                }
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoading();
                // Failure code 16019 gets its own toast; every other code gets the generic failure
                // toast.
                if (code == 16019) {
                    ToastUtil.showToast(R.string.this_user_not_from_family);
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

        // memberRole was already flipped in onClick before the request, so success only redraws
        // the button text, colour and role label from it. Failure and error flip it back between
        // MANAGE and OTHER and redraw the text and label.
        viewModel.getSetManageResultModel().observe(this, model -> model.handle(new ResponseCallback<CarrierActionResultModel>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(CarrierActionResultModel data) {
                hideLoading();
                dataChanged = true;
                dataBinding.btnFamilySetManage.setText(memberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE ? getString(R.string.remove_family_manage) : getString(R.string.set_family_manage));
                dataBinding.btnFamilySetManage.setTextColor(memberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE ? getResources().getColor(R.color.colorRedWarning) : getResources().getColor(R.color.color_6E92FF));
                dataBinding.tvFamilyMemberRole.setText(CarrierHouseMemberPermissionUtils.fetchMemberTypeName(String.valueOf(memberRole)));
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoading();
                ToastUtil.showToast(R.string.common_action_result_failure);
                memberRole = (memberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE ? GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_OTHER : GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE);
                dataBinding.btnFamilySetManage.setText(memberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE ? getString(R.string.remove_family_manage) : getString(R.string.set_family_manage));
                dataBinding.tvFamilyMemberRole.setText(CarrierHouseMemberPermissionUtils.fetchMemberTypeName(String.valueOf(memberRole)));
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtil.showToast(R.string.common_action_result_failure);
                memberRole = (memberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE ? GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_OTHER : GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE);
                dataBinding.btnFamilySetManage.setText(memberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE ? getString(R.string.remove_family_manage) : getString(R.string.set_family_manage));
                dataBinding.tvFamilyMemberRole.setText(CarrierHouseMemberPermissionUtils.fetchMemberTypeName(String.valueOf(memberRole)));
            }
        }));
    }

    /**
     * Calls super.onBackPressed rather than this class's override, which would loop back here.
     */
    private void exitAndBack() {
        if (dataChanged) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Created on first use and reused for later taps; the removal success handler dismisses it.
     */
    ExPopupWindow pwRemoved;

    private void showDlgOfRemoveMember() {
        if (pwRemoved == null) {
            // The popup's action listener is this activity, so its delete button arrives in
            // onClick as btn_popup_action_delete.
            pwRemoved = ExPopupWindow.ofConfirmDelete(
                    this, getString(R.string.popup_remove_member_header_title),
                    getString(R.string.popup_remove_member_header_desc),
                    getString(R.string.common_action_remove),
                    this);
        }
        pwRemoved.showAtBottom(this);
    }

    @Override
    public void onBackPressed() {
        exitAndBack();
    }

    @Override
    public void onClick(View v) {
        // The manage button never opens a dialog; each tap sends a request immediately, while
        // removal first needs the popup's confirmation.
        switch (v.getId()) {
            case R.id.btn_popup_action_delete:
                viewModel.removeMember(familyID, memberName);
                break;
            case R.id.btn_family_member_remove:
                showDlgOfRemoveMember();
                break;
            case R.id.btn_family_set_manage: {
                String role;
                // Optimistic toggle: a manager becomes 2 and "0" is sent; anyone else becomes 1
                // and "1" is sent. For example, tapping while the role is MANAGE stores 2, and on
                // success the button reads "set manager".
                if (memberRole == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_MANAGE) {
                    memberRole = 2;
                    role = "0";
                } else {
                    memberRole = 1;
                    role = "1";
                }
                viewModel.manageFamilyMember(familyID, memberName, role);
            }
            break;

            default:
                break;

        }
    }


}
