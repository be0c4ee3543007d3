/*
 * Lets a signed-in user delete their account in two server round trips: the next button asks the
 * view model whether deletion is allowed, success opens a confirmation dialog, and confirming runs
 * the actual deletion. Both round trips report through LiveData observed in setupListener, and
 * each drives the shared loading indicator from onLoading to onComplete. A refused check is
 * explained with a tip dialog or a failure toast. A finished deletion clears the remembered login
 * name, logs out, stops device push listening and replaces this screen with the login screen.
 */
package ai.solvovex.app.akeeta.account.ui.destroy;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.databinding.ActivityDestroyAccountBinding;
import ai.solvovex.app.akeeta.push.CarrierPushManager;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.graphics.Color;
import android.os.Bundle;

import com.dorrovo.argracesdk.network.ArgHTTPError;

/**
 * The view model and binding types fixed here are what the inherited viewModel and dataBinding
 * fields hold.
 */
public class CarrierDestroyAccountActivity extends BoneImmersiveMvvmActivity<CarrierDestroyAccountViewModel, ActivityDestroyAccountBinding> {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_destroy_account;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, Color.WHITE);
        // The toolbar's navigation click only finishes the activity, so leaving mid-flow starts no
        // deletion.
        setupToolbar(dataBinding.tbToolbar, false, view -> finish());
    }

    @Override
    protected void setupListener() {
        dataBinding.btnNext.setOnClickListener(view -> {
            // This first call only checks whether deletion is allowed; destroyAccount is reached
            // only through the confirmation dialog.
            viewModel.checkCanDestroy();
        });
        dataBinding.btnNext.setEnabled(true);
        // A refusal because a house still has members is told apart by two error codes, each with
        // its own text. Any other ArgHTTPError code, and any throwable that is not an
        // ArgHTTPError, falls back to the generic failure toast.
        viewModel.getCheckPermissionResult().observe(this, response -> response.handle(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                showSureDialog();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (t instanceof ArgHTTPError) {
                    int errorCode = ((ArgHTTPError) t).getErrorCode();
                    if (errorCode == ArgHTTPError.ErrorType.HOUSE_EXIST_MEMBERS.getErrorCode()) {
                        showFamilyTip(getString(R.string.account_destroy_info_group3_content1));
                    } else if (errorCode == ArgHTTPError.ErrorType.MORE_HOUSE_EXIST_MEMBERS.getErrorCode()) {
                        showFamilyTip(getString(R.string.account_destroy_info_group4_content1));
                    } else {
                        ToastUtil.showToast(R.string.destroy_account_failed);
                    }
                } else {
                    ToastUtil.showToast(R.string.destroy_account_failed);
                }
            }

            @Override
            public void onLoading() {
                super.onLoading();
                // The loading indicator is shown before the check runs and hidden in onComplete.
                showLoading(true);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        }));
        viewModel.getDestroyResult().observe(this, response -> response.handle(new ResponseCallback<Object>() {
            @Override
            public void onLoading() {
                showLoading(true);
            }

            @Override
            public void onSuccess(Object data) {
                // The stored user name is overwritten with an empty string in the encrypted
                // LOGIN_USER_CONFIG store, not removed, so the deleted account's name is no longer
                // kept there.
                MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").put("LOGIN_USER_NAME", "");
                viewModel.loginOut();
                CarrierPushManager.getInstance().unregisterDeviceListener();
                // The login screen is started before this activity finishes, so the user lands on
                // login rather than back on this page.
                startActivity(CarrierLoginActivity.buildStartIntent());
                finish();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showToast(R.string.destroy_account_failed);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        }));
    }

    private void showSureDialog() {
        // Only a callback result equal to the string "1" starts deletion; any other result does
        // nothing.
        CommonDialog dialog = new CommonDialog<>(null, "1", CommonDialog.DIALOG_COMMON, this, new CommonDialog.DialogCallBack() {
            @Override
            public void callback(Object result) {
                if ("1".equals(result)) {
                    viewModel.destroyAccount();
                }
            }
        });
        // Texts and colours are set inside the init listener. The confirm button gets the
        // color_EE3F35 resource and the cancel button the shared cancel label.
        dialog.setOnInitListener(() -> dialog.setTitle(R.string.account_destroy_dialog_title)
                .setConfirmButtonText(R.string.account_destroy_dialog_sure_text)
                .setConfirmButtonTextColor(getResColor(R.color.color_EE3F35))
                .setCancelButtonText(R.string.common_action_cancel));
        dialog.show(getSupportFragmentManager(), "destroySure");
    }

    /**
     * This variant always uses the group3 text as its title, while the overload below takes the
     * title from the caller. The callback's "1" branch is empty, so acknowledging runs no further
     * code here.
     */
    private void showFamilyTip() {
        CommonDialog dialog = new CommonDialog<>(null, 3, this, new CommonDialog.DialogCallBack() {
            @Override
            public void callback(Object result) {
                if ("1".equals(result)) {

                }
            }
        });
        dialog.setOnInitListener(() -> dialog.setTitle(R.string.account_destroy_info_group3_content1)
                .setConfirmButtonTextColor(getResColor(R.color.color_666666))
                .setConfirmButtonText(R.string.dialog_knows));
        dialog.show(getSupportFragmentManager(), null);
    }

    private void showFamilyTip(String msg) {
        // Dialog type 3 is given only a confirm button text and colour, the dialog_knows label.
        CommonDialog dialog = new CommonDialog<>(null, 3, this, new CommonDialog.DialogCallBack() {
            @Override
            public void callback(Object result) {
                if ("1".equals(result)) {

                }
            }
        });
        // The caller's message becomes the dialog title; no separate body text is set.
        dialog.setOnInitListener(() -> dialog.setTitle(msg)
                .setConfirmButtonTextColor(getResColor(R.color.color_666666))
                .setConfirmButtonText(R.string.dialog_knows));
        dialog.show(getSupportFragmentManager(), null);
    }
}
