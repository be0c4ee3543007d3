/*
 * Hosts the password-recovery flow in one activity whose content area swaps fragments as the view
 * model moves through its steps. ARouter injects accountName and verifyAccount, then init hands
 * the name to the view model, which publishes content states. Each successful state's step picks a
 * fragment for R.id.fcl_content. A state past the reset step opens the login screen with the
 * account name and new password. The toolbar arrow and system back both ask the view model to step
 * back first, and close the activity only when it refuses. Failure states become a register prompt
 * for unregistered accounts or a toast chosen by error code.
 */
package ai.solvovex.app.akeeta.account.ui.forgetpwd;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.databinding.ActivityForgetPasswordBinding;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.network.ArgHTTPError;

public class CarrierForgetPwdActivity extends BoneImmersiveMvvmActivity<CarrierForgetPwdViewModel,
        ActivityForgetPasswordBinding> {
    /**
     * Filled in by ARouter in init and passed on to the view model as the starting account name.
     */
    @Autowired
    String accountName;
    /**
     * When true, the account step shows the verification fragment instead of the user-name input.
     */
    @Autowired
    boolean verifyAccount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void init(Bundle params) {
        // Injection must run before viewModel.init, otherwise accountName is still null when
        // handed over.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        viewModel.init(accountName);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, view -> exitAndBack());
        viewModel.getBizContentState().observe(this, arg -> arg.handle(new ResponseCallback<CarrierForgetPwdContentState>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(CarrierForgetPwdContentState content) {
                hideLoading();
                // A null state is ignored only after loading has already been hidden, so the
                // indicator cannot stay stuck.
                if (null == content) return;

                // Steps are compared with the view model's instance constants, and any step not
                // matched falls through to login. For example, after resetPassword succeeds,
                // innerStep is 4 (STEP_COMPLETE), so gotoLoginPage receives the account name and
                // the password just set.
                int bizStep = content.getBizStep();
                if (bizStep == viewModel.STEP_INPUT_ACCOUNT) {
                    if (verifyAccount) {
                        switchVerifyAccount();
                    }else {
                        switchInputAccount(content.getAccountName());
                    }
                } else if (bizStep == viewModel.STEP_INPUT_VERIFICATION) {
                    switchInputVerification(content.getAccountName(), content.getVerificationCode(),
                            content.isCountdown());
                } else if (bizStep == viewModel.STEP_RESET_PASSWORD) {
                    switchResetPassword();
                } else {
                    gotoLoginPage(content.getAccountName(), content.getCurPassword());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                hideLoading();
                if (errorCode == ArgHTTPError.ErrorType.NO_REGISTER.getErrorCode()) {
                    showSendEmailDialog(viewModel.getCurAccountName());
                } else if (errorCode == ArgHTTPError.ErrorType.NET_WORK_ERROR.getErrorCode()) {
                    ToastUtil.showToast(ResUtil.getErrorMessageByCode(getApplicationContext(), errorCode,
                            R.string.code_400));
                } else if (errorCode == 100018) {
                    ToastUtil.showToast(R.string.auth_code_times_exceed);
                } else if (errorCode == ArgHTTPError.ErrorType.AUTH_CODE_ERROR.getErrorCode()) {
                    ToastUtil.showToast(R.string.auth_code_error);
                } else if (errorCode == ArgHTTPError.ErrorType.CODE_SMS_LIMIT_DAY.getErrorCode()) {
                    ToastUtil.showToast(R.string.code_2009);
                } else if (errorCode == ArgHTTPError.ErrorType.CODE_SMS_LIMIT_MINTER.getErrorCode()) {
                    ToastUtil.showToast(R.string.code_2010);
                } else if (errorCode == 1022) {
                    ToastUtil.showToast(R.string.code_1022);
                } else if (TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(R.string.common_action_result_failure);
                } else {
                    ToastUtil.showToast(errorMessage);
                }
            }
        }));
    }

    @Override
    public void onBackPressed() {
        exitAndBack();
    }

    private void exitAndBack() {
        // goBackStep returns false only on the account step or after completion, and only then
        // does the activity close.
        if (!viewModel.goBackStep()) {
            finish();
        }
    }

    final void gotoLoginPage(String loginUsername, String loginPassword) {
        finish();
        // The login intent carries the user name and new password from the completion state.
        startActivity(CarrierLoginActivity.buildStartIntent(loginUsername, loginPassword));
    }

    /**
     * Each switch replaces whatever fragment currently fills fcl_content, so only one step's
     * fragment is ever attached there.
     */
    final void switchInputAccount(String accountName) {
        Bundle args = new Bundle();
        args.putString("accountName", accountName);
        getSupportFragmentManager().beginTransaction().replace(R.id.fcl_content,
                CarrierInputUserNameFragment.class, args).commit();
    }

    final void switchVerifyAccount() {
        Bundle args = new Bundle();
        // The verification fragment is given an empty argument bundle, so it gets no account name
        // from here.
        getSupportFragmentManager().beginTransaction().replace(R.id.fcl_content,
                CarrierVerifyAccountFragment.class, args).commit();
    }

    final void switchInputVerification(String accountName, String verificationCode, boolean countdown) {
        Bundle args = new Bundle();
        args.putString("accountName", accountName);
        args.putString("verificationCode", verificationCode);
        // The countdown flag is set true only by the state posted after a code request succeeds.
        // Going back from the reset step rebuilds the state without setting it.
        args.putBoolean("countdown", countdown);
        // Tags the shared code-input fragment with the forget-password biz type.
        args.putInt("bizType", CarrierInputCodeFragment.BIZ_TYPE_FORGET_PWD);
        getSupportFragmentManager().beginTransaction().replace(R.id.fcl_content,
                CarrierInputCodeFragment.class, args).commit();
    }

    final void switchResetPassword() {
        // The reset fragment gets no arguments; it reaches the password through the view model's
        // protocol methods.
        getSupportFragmentManager().beginTransaction().replace(R.id.fcl_content,
                CarrierModifyPasswordFragment.class, null).commit();
    }

    final void showSendEmailDialog(String account) {
        CommonDialog dialog = new CommonDialog<>(null, CommonDialog.DIALOG_COMMON,
                this, new CommonDialog.DialogCallBack() {
            @Override
            public void callback(Object result) {
                // The callback ignores its result value, so any result reported by the dialog
                // navigates to the register route with the account prefilled.
                ARouter.getInstance().build("/register/register").withString("account", account).navigation();
            }

        });
        dialog.setOnInitListener(new CommonDialog.OnInitListener() {
            @Override
            public void onInit() {
                dialog.setTitleTextAppearance(R.style.CommonDialogTitleBoldTextAppearance)
                        .setConfirmButtonTextColor(getResColor(R.color.color_FF333333))
                        .setConfirmButtonText(R.string.action_register)
                        .setCancelButtonText(R.string.common_action_cancel);

                dialog.setTitle(R.string.not_exist_account_register);
            }
        });
        // showNow adds the dialog synchronously rather than scheduling the transaction.
        dialog.showNow(getSupportFragmentManager(), "dialogEmail");
    }
}
