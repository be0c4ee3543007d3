/*
 * Runs the verification-code step shared by registration, forgot-password and code login. init
 * reads the "bizType" argument and then picks and caches an activity-scoped view model that
 * implements CarrierInputCodeBizManager. It also fills in the account label and any given code,
 * and may start a 60 s resend countdown. The Next button is enabled by the code view's input
 * listener and by the manager's form-error LiveData, where 0 means valid. Next hands the code to
 * the manager. Resend works only once the countdown has ended, and a response to the request
 * clears the code and restarts the countdown.
 */
package ai.solvovex.app.akeeta.account.ui.forgetpwd;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.CarrierInputCodeBizManager;
import ai.solvovex.app.akeeta.account.ui.login.CarrierCodeLoginVerificationViewModal;
import ai.solvovex.app.akeeta.account.ui.register.CarrierRegisterViewModel;
import ai.solvovex.app.akeeta.databinding.FragmentForgetpwdInputCodeBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;
import ai.solvovex.app.akeetabone.widget.VerificationCodeView;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

public class CarrierInputCodeFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentForgetpwdInputCodeBinding>
        implements View.OnClickListener {
    /**
     * Values of the "bizType" argument; they choose the backing view model and the label of the
     * Next button.
     */
    public static final int BIZ_TYPE_REGISTER = 1;
    public static final int BIZ_TYPE_FORGET_PWD = 2;
    public static final int BIZ_TYPE_CODE_LOGIN = 3;
    public static final int BIZ_TYPE_CODE_REGISTER = 4;

    /**
     * Applied to whole seconds left, e.g. 30500 ms remaining gives "(30 s)" by integer division.
     */
    private final String countdownFormat = "(%d s)";
    private CountDownTimer countDownTimer;
    private CarrierInputCodeBizManager inputCodeBizManager;
    /**
     * Set by the input-complete listener, then overwritten on a Next click with the view's current
     * code.
     */
    private String verificationCode;
    private int bizType = BIZ_TYPE_REGISTER;

    @Override
    protected void setupListener() {
        // A complete code enables Next and any later edit disables it; the form-error observer may
        // set the button again afterwards.
        dataBinding.vcvForgetPwdCode.setInputCompleteListener(new VerificationCodeView.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                dataBinding.btnNext.setEnabled(true);
                verificationCode = code;
            }

            @Override
            public void onAfterInput(String editable) {
                dataBinding.btnNext.setEnabled(false);
            }
        });
        dataBinding.btnNext.setOnClickListener(this);
        dataBinding.tvForgetPwdSendAgain.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle params) {
        // bizType must be read before ensureInputCodeBizManager, because the manager is picked
        // once and then cached; a missing key falls back to register.
        if (params != null) {
            bizType = params.getInt("bizType", BIZ_TYPE_REGISTER);
        }
        ensureInputCodeBizManager();
        if (params != null) {
            String accountName = params.getString("accountName");
            String verificationCode = params.getString("verificationCode");
            // getBoolean defaults to false, so the countdown starts here only when the caller asks
            // for it.
            boolean countdown = params.getBoolean("countdown");
            final String completeRes = getString(R.string.forget_pwd_label_send_code_complete);
            dataBinding.tvForgetPwdSendResult.setText(String.format(completeRes, accountName));
            dataBinding.vcvForgetPwdCode.setCode(verificationCode);
            if (countdown) {
                startCountdown();
            }
            // Passes the prefilled code, possibly null, to the manager so that its validation
            // state matches what the view shows.
            inputCodeBizManager.refreshVerificationDataChanged(verificationCode);
        }
        // For example, bizType 3 shows the sign-in label, 1 shows register, and 2 or 4 show the
        // generic next label.
        dataBinding.btnNext.setText(bizType == BIZ_TYPE_REGISTER ? R.string.action_register : bizType == BIZ_TYPE_CODE_LOGIN ? R.string.action_sign_in : R.string.common_action_next);
        initObserveCallback();
    }

    private void ensureInputCodeBizManager() {
        if (inputCodeBizManager == null) {
            // Scoping the provider to the activity lets these view models be shared with the other
            // fragments of the same activity.
            ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
            switch (bizType) {
                case BIZ_TYPE_REGISTER:
                    inputCodeBizManager = viewModelProvider.get(CarrierRegisterViewModel.class);
                    break;
                case BIZ_TYPE_CODE_LOGIN:
                case BIZ_TYPE_CODE_REGISTER:
                    inputCodeBizManager = viewModelProvider.get(CarrierCodeLoginVerificationViewModal.class);
                    break;
                // Any bizType other than 1, 3 or 4 uses the forget-password view model, because
                // default falls through to that case.
                default:
                case BIZ_TYPE_FORGET_PWD:
                    inputCodeBizManager = viewModelProvider.get(CarrierForgetPwdViewModel.class);
                    break;
            }
        }
    }

    private void initObserveCallback() {
        // Only a form error of exactly 0 enables Next; null or any other value disables it.
        inputCodeBizManager.getFormError().observe(this, isVaildCode -> {
            if (isVaildCode != null) {
                dataBinding.btnNext.setEnabled(isVaildCode == 0);
            } else {
                dataBinding.btnNext.setEnabled(false);
            }
        });
        inputCodeBizManager.getVerificationResult().observe(this, result -> {
            // On a response to a code request, the label is rebuilt with the manager's current
            // account name, the old code is cleared and the countdown restarts; the empty code is
            // also sent to the manager so its state matches the cleared view.
            result.handle(new ResponseModel.ResponseStatusAdapter() {
                @Override
                public void onResponse() {
                    final String completeRes = getString(R.string.forget_pwd_label_send_code_complete);
                    dataBinding.tvForgetPwdSendResult.setText(String.format(completeRes, inputCodeBizManager.getCurAccountName()));
                    dataBinding.vcvForgetPwdCode.setCode("");
                    startCountdown();
                    inputCodeBizManager.refreshVerificationDataChanged("");
                }
            });
        });
    }

    /**
     * Cancelling any running timer first keeps a single timer writing the label. The label is
     * unclickable for 60 s with one-second ticks, and onFinish restores the resend text and
     * clickability.
     */
    final void startCountdown() {
        stopCountdown();
        dataBinding.tvForgetPwdSendAgain.setClickable(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                dataBinding.tvForgetPwdSendAgain.setText(String.format(countdownFormat, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                dataBinding.tvForgetPwdSendAgain.setText(R.string.forget_pwd_label_resend_code);
                dataBinding.tvForgetPwdSendAgain.setClickable(true);
            }
        }.start();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext: {
                verificationCode = dataBinding.vcvForgetPwdCode.getCode();
                inputCodeBizManager.gotoNextOnCompleteCode(verificationCode);
            }
            break;

            case R.id.tv_forget_pwd_send_again: {
                // The label equals the resend string only after onFinish, so taps during the
                // countdown, while it shows seconds, are ignored.
                if (TextUtils.equals(dataBinding.tvForgetPwdSendAgain.getText(), getString(R.string.forget_pwd_label_resend_code))) {
                    inputCodeBizManager.requestVerificationCodeAgain();
                }
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is destroyed keeps tick and finish callbacks from touching
        // the views of a destroyed layout.
        stopCountdown();
        super.onDestroyView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_forgetpwd_input_code;
    }

}
