/*
 * Runs the password-entry step for both password reset and registration. The "bizType" argument
 * sets uiType, and uiType decides whether the activity-scoped register or forget-password view
 * model is used through CarrierPasswordInputProtocol. Each edit goes to
 * refreshPasswordDataChanged, and the form-error LiveData drives the Finish button and the rule
 * indicators. Finish passes the typed password to onNext.
 */
package ai.solvovex.app.akeeta.account.ui.forgetpwd;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.CarrierPasswordInputProtocol;
import ai.solvovex.app.akeeta.account.ui.register.CarrierRegisterViewModel;
import ai.solvovex.app.akeeta.databinding.FragmentForgetpwdModifyPasswordBinding;
import ai.solvovex.app.akeeta.helper.Controller;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

/**
 * 忘记密码_重置密码Fragment
 */
public class CarrierModifyPasswordFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentForgetpwdModifyPasswordBinding> implements View.OnClickListener {

    /**
     * Values of the "bizType" argument; register also changes the title to the set-password
     * prompt.
     */
    public final static int CODE_TYPE_MODIFY = 0;
    public final static int CODE_TYPE_REGISTER = 1;
    /**
     * Read from the arguments' "bizType" key. A missing key reads as 0, which is CODE_TYPE_MODIFY.
     */
    int uiType = CODE_TYPE_MODIFY;
    /**
     * Picked by uiType on the first ensureParentViewModel call and then cached, so a later change
     * of uiType does not switch it.
     */
    private CarrierPasswordInputProtocol parentViewModel;
    private String mPhoneCode;

    @Override
    protected void setupListener() {
        ensureParentViewModel();
        dataBinding.petPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                parentViewModel.refreshPasswordDataChanged(s.toString());
            }
        });

        dataBinding.btnFinish.setOnClickListener(this);

        // Finish is enabled by a 0 form error alone, but the rule shows as valid only when the
        // field is also non-empty.
        parentViewModel.getFormError().observe(this, isvaildPwdParam -> {
            if (isvaildPwdParam != null) {
                dataBinding.btnFinish.setEnabled(isvaildPwdParam == 0);

                boolean isValidPwd = !TextUtils.isEmpty(dataBinding.petPassword.getText().toString()) && (isvaildPwdParam == 0);
                changeInputRules(isValidPwd);
            } else {
                dataBinding.btnFinish.setEnabled(false);
                changeInputRules(false);
            }

        });
    }

    @Override
    protected void init(Bundle params) {
        if (params != null) {
            uiType = params.getInt("bizType");
        }
        if (uiType == CODE_TYPE_REGISTER) {
            dataBinding.tvForgetPwdTitle.setText(R.string.prompt_set_password);
        }
        ensureParentViewModel();
        // The country code is used only to decide whether the password rules row is shown.
        mPhoneCode = Controller.getCountryCode();
    }

    private void ensureParentViewModel() {
        if (parentViewModel == null) {
            if (uiType == CODE_TYPE_REGISTER) {
                parentViewModel = new ViewModelProvider(getActivity()).get(CarrierRegisterViewModel.class);
            } else {
                parentViewModel = new ViewModelProvider(getActivity()).get(CarrierForgetPwdViewModel.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        parentViewModel.onNext(dataBinding.petPassword.getEditableText().toString());
    }


    /**
     * With an empty country code the rules row is invisible; otherwise a valid password shows the
     * check icon and gray text, and an invalid one shows the tip icon in the theme color.
     */
    private void changeInputRules(boolean isValidPwd) {
        if (!TextUtils.isEmpty(mPhoneCode)) {
            dataBinding.llPasswordRules.setVisibility(View.VISIBLE);

            if (isValidPwd) {
                dataBinding.ivPasswordTips.setVisibility(View.GONE);
                dataBinding.ivPasswordRight.setVisibility(View.VISIBLE);
            } else {
                dataBinding.ivPasswordTips.setVisibility(View.VISIBLE);
                dataBinding.ivPasswordRight.setVisibility(View.GONE);
            }
            dataBinding.tvPasswordRule.setTextColor(!isValidPwd ? getResources().getColor(R.color.app_theme_color) : getResources().getColor(R.color.color_999999));

        } else {
            dataBinding.llPasswordRules.setVisibility(View.INVISIBLE);
        }

        dataBinding.llPasswordRules.setVisibility((!TextUtils.isEmpty(mPhoneCode)) ? View.VISIBLE : View.INVISIBLE);
        // The rule text is reset to the password rules string on every call.
        dataBinding.tvPasswordRule.setText(R.string.password_account_rules);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_forgetpwd_modify_password;
    }
}
