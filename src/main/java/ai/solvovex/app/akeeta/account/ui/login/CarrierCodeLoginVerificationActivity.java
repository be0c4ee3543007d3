/*
 * Reads the account and mode from its params, starts the view model (which in register mode sends
 * a register code at once) and places the code-entry fragment. It observes three LiveData streams.
 * Resend results only surface failures. Login results show a loading dialog and, on success, open
 * the main page and finish with 10086. Checked register codes route to the register page with the
 * account and code. Every failure goes through showFailure, which maps known SDK error codes to
 * local strings.
 */
package ai.solvovex.app.akeeta.account.ui.login;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.forgetpwd.CarrierInputCodeFragment;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivityCodeLoginVerificationBinding;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.network.ArgHTTPError;

/**
 * 验证码登录（mode 3）/ 验证码注册（mode 4）的验证码输入页，内容为 CarrierInputCodeFragment。
 * A successful code login opens the main page and returns result 10086, which closes the login
 * screen; a checked register code goes on to registration.
 */
public class CarrierCodeLoginVerificationActivity extends BoneImmersiveMvvmActivity<CarrierCodeLoginVerificationViewModal,
        ActivityCodeLoginVerificationBinding> {

    /**
     * Set only after a successful code login. Backing out, or leaving through the register path,
     * leaves the default cancelled result.
     */
    public static final int RESULT_CODE_LOGIN_SUCCESS = 10086;

    private String accountName;

    public static Intent buildStartIntent(Context context, String account, int mode) {
        Intent intent = new Intent(context, CarrierCodeLoginVerificationActivity.class);
        intent.putExtra("accountName", account);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_code_login_verification;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // Falls back to code login when params are null or have no mode.
        int mode = CarrierCodeLoginVerificationViewModal.MODE_CODE_LOGIN;
        if (params != null) {
            accountName = params.getString("accountName");
            mode = params.getInt("mode", mode);
        }
        // init runs before the fragment is added below, and in register mode it already requests
        // the register code here.
        viewModel.init(accountName, mode);

        Bundle args = new Bundle();
        args.putString("accountName", accountName);
        // In code login the login screen has just sent the code, so the resend countdown starts
        // at once; in code register it starts when the code sent here arrives.
        args.putBoolean("countdown", mode == CarrierCodeLoginVerificationViewModal.MODE_CODE_LOGIN);
        // Any mode other than 4 is treated as code login; mode 3, or an unknown 5, gives
        // BIZ_TYPE_CODE_LOGIN.
        args.putInt("bizType", mode == CarrierCodeLoginVerificationViewModal.MODE_CODE_REGISTER
                ? CarrierInputCodeFragment.BIZ_TYPE_CODE_REGISTER : CarrierInputCodeFragment.BIZ_TYPE_CODE_LOGIN);
        // replace keeps a single fragment in fcl_content, created by the fragment manager from the
        // class and args.
        getSupportFragmentManager().beginTransaction().replace(R.id.fcl_content,
                CarrierInputCodeFragment.class, args).commit();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, view -> finish());
        // Only a failed resend is shown here.
        viewModel.getVerificationResult().observe(this, result -> result.handle(new DefaultOnModelCallback<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel data) {
                // The code step itself shows "sent" and restarts its countdown.
            }

            @Override
            public void onFailure(int code, String message) {
                showFailure(code, message);
            }
        }));
        viewModel.getLoginResult().observe(this, result -> result.handle(new DefaultOnModelCallback<String>() {
            @Override
            public void onLoading() {
                showLoading(false);
            }

            @Override
            public void onSuccess(String accessToken) {
                // The result is set before finish so that the caller receives 10086, and the main
                // page is already started at that point.
                startActivity(new Intent(CarrierCodeLoginVerificationActivity.this, MainActivity.class));
                setResult(RESULT_CODE_LOGIN_SUCCESS);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                showFailure(code, message);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        }));
        viewModel.getRegisterCode().observe(this, result -> result.handle(new DefaultOnModelCallback<String>() {
            @Override
            public void onLoading() {
                showLoading(false);
            }

            @Override
            public void onSuccess(String code) {
                // The register page gets the account and the code that was just checked. This
                // screen then finishes without setting a result.
                ARouter.getInstance().build("/register/register")
                        .withString("account", accountName)
                        .withString("code", code)
                        .navigation();
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                showFailure(code, message);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        }));
    }

    /**
     * A known code picks a fallback string resource that is passed to ResUtil along with the code.
     * For any other code, a non-empty server message is shown as it is; only when the message is
     * also empty does common_action_result_failure become the fallback. For example, an unlisted
     * code with message "x" shows "x", and the network error code uses code_400 as its fallback.
     */
    private void showFailure(int code, String message) {
        int defaultRes;
        if (code == ArgHTTPError.ErrorType.NET_WORK_ERROR.getErrorCode()) {
            defaultRes = R.string.code_400;
        } else if (code == ArgHTTPError.ErrorType.AUTH_CODE_INVALID.getErrorCode()) {
            defaultRes = R.string.code_1017;
        } else if (code == ArgHTTPError.ErrorType.AUTH_CODE_ERROR.getErrorCode()) {
            defaultRes = R.string.auth_code_error;
        } else if (code == ArgHTTPError.ErrorType.CODE_SMS_LIMIT_DAY.getErrorCode()) {
            defaultRes = R.string.code_2009;
        } else if (code == ArgHTTPError.ErrorType.CODE_SMS_LIMIT_MINTER.getErrorCode()) {
            defaultRes = R.string.code_2010;
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
            return;
        } else {
            defaultRes = R.string.common_action_result_failure;
        }
        ToastUtil.showToast(ResUtil.getErrorMessageByCode(this, code, defaultRes));
    }
}
