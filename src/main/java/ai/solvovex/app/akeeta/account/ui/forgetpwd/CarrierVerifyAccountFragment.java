/*
 * Runs the forgot-password step for a stored account. It reads the saved login user name from the
 * encrypted "LOGIN_USER_CONFIG" MMKV store and shows it after a hint in two colors. Next requests
 * a verification code for that name through the activity-scoped CarrierForgetPwdViewModel.
 */
package ai.solvovex.app.akeeta.account.ui.forgetpwd;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentForgetpwdVerifyAccountBinding;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

public class CarrierVerifyAccountFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentForgetpwdVerifyAccountBinding>
        implements View.OnClickListener {

    private CarrierForgetPwdViewModel parentViewModel;
    private String accountName;

    @Override
    protected void setupListener() {
        ensureParentViewModel();
        dataBinding.btnNext.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle params) {
        ensureParentViewModel();
        accountName = MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME");
        // With no stored name the label stays unchanged, and accountName keeps that empty or null
        // value for onClick.
        if (TextUtils.isEmpty(accountName)) return;
        try {
            final String send_hint = getString(R.string.verify_send_hint);
            SpannableString accountHint = new SpannableString(send_hint + accountName);
            // With a 10-character hint and an 11-character name, 0–10 gets color_666666 and 10–21
            // gets color_FF333333.
            accountHint.setSpan(new ForegroundColorSpan(getResColor(R.color.color_666666)), 0, send_hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            accountHint.setSpan(new ForegroundColorSpan(getResColor(R.color.color_FF333333)), send_hint.length(), send_hint.length() + accountName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            dataBinding.tvAccount.setText(accountHint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ensureParentViewModel() {
        if (parentViewModel == null) {
            parentViewModel = new ViewModelProvider(getActivity()).get(CarrierForgetPwdViewModel.class);
        }
    }


    /**
     * The stored name is sent as is, without reading any input field.
     */
    @Override
    public void onClick(View v) {
        //调用验证码接口
        parentViewModel.requestVerificationCode(accountName);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_forgetpwd_verify_account;
    }

}
