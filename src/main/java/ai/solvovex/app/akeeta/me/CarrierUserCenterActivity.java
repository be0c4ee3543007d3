/*
 * Shows the signed-in user's avatar, account and nickname, and lets the nickname be edited in a
 * dialog. init loads the user, and each successful load redraws the views and caches the nickname
 * for the dialog. A successful rename marks the page as changed and reloads the user. Leaving
 * through Back, from the toolbar or the system, then returns RESULT_OK so the caller knows to
 * refresh.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityUserCenterBinding;
import ai.solvovex.app.akeeta.utils.ImageUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrovo.argracesdk.ArgUser;

/**
 * 个人中心：头像、账号、昵称（可修改）。昵称修改过时返回 RESULT_OK
 */
public class CarrierUserCenterActivity extends BoneImmersiveMvvmActivity<CarrierUserCenterViewModel, ActivityUserCenterBinding> {

    /**
     * The last nickname loaded, which may be null or empty. It prefills the dialog and is compared
     * against the new entry.
     */
    private String nickName;
    /**
     * Turns true after the first successful rename and is never reset while the page lives.
     */
    private boolean dataChanged;

    public static Intent buildStartIntent() {
        return new Intent(MainApplication.getAppContext(), CarrierUserCenterActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        viewModel.loadUserInfo();
    }

    @Override
    protected void setupListener() {
        // Goes through onBackPressed instead of finish so that the RESULT_OK step also runs from
        // the toolbar.
        setupToolbar(dataBinding.tbToolbar, false, v -> onBackPressed());
        dataBinding.itemUserNick.setOnClickListener(v -> showModifyNickDialog());
        viewModel.getUserInfo().observe(this, response -> response.handle(new ResponseCallback<ArgUser>() {
            @Override
            public void onSuccess(ArgUser user) {
                showUser(user);
            }
        }));
        viewModel.getModifyNickResult().observe(this, response -> response.handle(new ResponseCallback<ArgUser>() {
            @Override
            public void onLoading() {
                showLoading(false);
            }

            @Override
            public void onSuccess(ArgUser user) {
                dataChanged = true;
                // The returned user is not drawn directly; the page reloads user info and redraws
                // from that, which also updates the cached nickname.
                viewModel.loadUserInfo();
            }

            @Override
            public void onFailure(int code, String message) {
                // An empty error message falls back to the set_error string.
                ToastUtil.showCustomToast(ToastUtil.ToastType.FAIL, TextUtils.isEmpty(message) ? getString(R.string.set_error) : message);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        }));
    }

    private void showUser(ArgUser user) {
        if (user == null) {
            return;
        }
        nickName = user.getNickName();
        dataBinding.itemUserAccount.setDetail(user.getAccountName());
        // An empty nickname shows the user_nick string instead of a blank detail.
        dataBinding.itemUserNick.setDetail(TextUtils.isEmpty(nickName) ? getString(R.string.user_nick) : nickName);
        ImageUtil.loadAvator(dataBinding.ivUserAvatar, user.getIcon());
    }

    private void showModifyNickDialog() {
        CommonDialog<String> dialog = new CommonDialog<>(getString(R.string.user_center_modify_nick), nickName,
                CommonDialog.DIALOG_EDIT_SCENE_NAME, this, result -> {
            // Input is trimmed, so "  Ann " becomes "Ann". A blank or unchanged name sends no
            // request.
            String newNick = result == null ? "" : result.toString().trim();
            if (!TextUtils.isEmpty(newNick) && !TextUtils.equals(newNick, nickName)) {
                viewModel.modifyNickName(newNick);
            }
        });
        dialog.show(getSupportFragmentManager(), "modifyNickDialog");
    }

    @Override
    public void onBackPressed() {
        if (dataChanged) {
            // This has to happen before super.onBackPressed finishes the activity, or the result
            // would not reach the caller.
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }
}
