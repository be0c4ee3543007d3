/*
 * Runs a registration flow that has several steps. The view model's content state decides which
 * fragment fills fcl_content, and back navigation asks the view model to step back before the
 * activity closes. The account and code extras are injected by ARouter and handed to the view
 * model in init. Each state it emits then leads either to a fragment swap for that step or, on
 * completion, to the login screen. Loading and failure states show or hide the loading indicator
 * and show a toast.
 */
package ai.solvovex.app.akeeta.account.ui.register;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.forgetpwd.CarrierInputCodeFragment;
import ai.solvovex.app.akeeta.account.ui.forgetpwd.CarrierModifyPasswordFragment;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.databinding.ActivityRegisterBinding;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 注册（/register/register）：按 CarrierRegisterViewModel 的步骤切换 fcl_content 中的页面。
 * account: the name typed on the previous screen; code: a checked code for code-register, which
 * skips the account and code steps and asks only for the password.
 */
public class CarrierRegisterActivity extends BoneImmersiveMvvmActivity<CarrierRegisterViewModel, ActivityRegisterBinding> {
    @Autowired
    String account;
    @Autowired
    String code;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle params) {
        // Injection must run before viewModel.init, or account and code would still be null when
        // they are passed on.
        ARouter.getInstance().inject(this);
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        viewModel.init(account, code);
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, view -> exitAndBack());
        // Each state the view model emits is routed here; a null payload or a step other than the
        // four listed leaves the current page as it is.
        viewModel.getContentState().observe(this, arg -> arg.handle(new ResponseCallback<CarrierRegisterContentState>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(CarrierRegisterContentState content) {
                hideLoading();
                if (content == null) return;
                int step = content.getStep();
                if (step == CarrierRegisterViewModel.STEP_INPUT_ACCOUNT) {
                    switchInputAccount(content.getAccountName());
                } else if (step == CarrierRegisterViewModel.STEP_INPUT_VERIFICATION) {
                    switchInputVerification(content.getAccountName());
                } else if (step == CarrierRegisterViewModel.STEP_INPUT_PASSWORD) {
                    switchInputPassword();
                } else if (step == CarrierRegisterViewModel.STEP_COMPLETE) {
                    // 注册完成：回到登录页并用新账号登录
                    finish();
                    // The login intent is built from the account name and password held in the
                    // completing state.
                    startActivity(CarrierLoginActivity.buildStartIntent(content.getAccountName(), content.getPassword()));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                hideLoading();
                // When the failure has no message, the error code is mapped to a string, with the
                // generic failure text as the fallback.
                if (TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(ResUtil.getErrorMessageByCode(getApplicationContext(), errorCode,
                            R.string.common_action_result_failure));
                } else {
                    ToastUtil.showToast(errorMessage);
                }
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the toolbar's back arrow.
        exitAndBack();
    }

    private void exitAndBack() {
        // goBackStep returns false when there is no earlier step, and only then does the activity
        // close.
        if (!viewModel.goBackStep()) {
            finish();
        }
    }

    private void switchInputAccount(String accountName) {
        Bundle args = new Bundle();
        args.putString("accountName", accountName);
        // replace swaps out whichever step fragment is shown, and the fragment manager creates the
        // fragment from its class with these args.
        getSupportFragmentManager().beginTransaction().replace(R.id.fcl_content,
                CarrierInputAccountFragment.class, args).commit();
    }

    private void switchInputVerification(String accountName) {
        Bundle args = new Bundle();
        args.putString("accountName", accountName);
        // The countdown flag is set, and bizType marks the code as a registration code.
        args.putBoolean("countdown", true);
        args.putInt("bizType", CarrierInputCodeFragment.BIZ_TYPE_REGISTER);
        getSupportFragmentManager().beginTransaction().replace(R.id.fcl_content,
                CarrierInputCodeFragment.class, args).commit();
    }

    private void switchInputPassword() {
        Bundle args = new Bundle();
        // The password fragment from the forgotten-password flow is switched to registration by
        // this type.
        args.putInt("bizType", CarrierModifyPasswordFragment.CODE_TYPE_REGISTER);
        getSupportFragmentManager().beginTransaction().replace(R.id.fcl_content,
                CarrierModifyPasswordFragment.class, args).commit();
    }
}
