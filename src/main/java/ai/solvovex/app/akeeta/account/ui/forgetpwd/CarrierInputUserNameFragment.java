/*
 * Runs the forgot-password step in which the user enters an account and must accept the terms
 * before requesting a code. Every edit, checkbox click or tap on the privacy prefix sends the
 * country code and the current text to the activity-scoped CarrierForgetPwdViewModel through
 * refreshAccountDataChanged. Its form-error LiveData then drives both the Next button and the rule
 * indicators. The privacy line is one spannable string with clickable parts: one toggles the
 * checkbox and two open the "/hybrid/h5" route. Next requests a verification code for the typed
 * text.
 */
package ai.solvovex.app.akeeta.account.ui.forgetpwd;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.FragmentForgetpwdInputAccountBinding;
import ai.solvovex.app.akeeta.helper.Controller;
import ai.solvovex.app.akeeta.utils.UrlUtils;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;

/**
 * 忘记密码_输出账号Fragment
 */
public class CarrierInputUserNameFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentForgetpwdInputAccountBinding> implements View.OnClickListener {

    /**
     * Activity-scoped, so the other forget-password fragments of the same activity share this
     * instance.
     */
    private CarrierForgetPwdViewModel parentViewModel;
    /**
     * Set only when the fragment has arguments. Until then it is null and is passed to
     * refreshAccountDataChanged as is.
     */
    private String mPhoneCode;

    @Override
    protected void setupListener() {
        // The view model must exist before the watcher and observer below use it; the null check
        // makes init reuse the same instance.
        ensureParentViewModel();
        dataBinding.cetUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends the whole text with the current country code, which may still be
                // null.
                parentViewModel.refreshAccountDataChanged(mPhoneCode, s.toString());
            }
        });

        dataBinding.btnNext.setOnClickListener(this);

        parentViewModel.getFormError().observe(this, isvaildAccountParam -> {
            // Next needs both a 0 form error and a ticked checkbox; a valid number with the box
            // unticked keeps the button disabled.
            if (isvaildAccountParam != null && dataBinding.checkbox.isChecked()) {
                dataBinding.btnNext.setEnabled(isvaildAccountParam == 0);
            } else {
                dataBinding.btnNext.setEnabled(false);
            }

            //默认账号输出框不能为空
            if (isvaildAccountParam != null && !TextUtils.isEmpty(dataBinding.cetUserName.getText().toString())) {
                //账号输入合法
                boolean isValidPhone = (isvaildAccountParam == 0);
                changeInputRules(isValidPhone);
            } else {
                // A null result or empty input shows the invalid state even when the form error
                // would be 0.
                changeInputRules(false);
            }
        });

        // Resubmitting unchanged data lets the view model post a new result, so the observer
        // re-checks the button against the new checkbox state.
        dataBinding.checkbox.setOnClickListener(view -> {
            parentViewModel.refreshAccountDataChanged(mPhoneCode, dataBinding.cetUserName.getText());
        });

        initPrivacyLayout();
    }

    /**
     * Builds prefix + terms + " and " + privacy text. With lengths 8, 5, 5 and 7, the ranges are
     * 0–8 toggling the checkbox, 8–13 terms, 13–18 the connector with no span, and 18–25 privacy.
     */
    private void initPrivacyLayout() {
        final String service_privacy_label_prefix = getString(R.string.register_label_check_service_privacy) + " ";
        final String service_privacy_label_text1 = getString(R.string.register_service_terms);
        final String service_privacy_label_text2 = getString(R.string.register_privacy_agreement);
        final String service_privacy_label_c = String.format(" %s ", getString(R.string.register_label_and));

        final SpannableString spannableString = new SpannableString(service_privacy_label_prefix + service_privacy_label_text1 +
                service_privacy_label_c + service_privacy_label_text2);

        // The prefix draws in the link color without underline, while the terms and privacy spans
        // keep ClickableSpan's default underlined link style.
        final ClickableSpan clickableSpan_prefix = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                toggleCheckServicePrivacy();
            }
        };

        final ClickableSpan clickableSpan_service = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                gotoServiceTerms();
            }
        };
        final ClickableSpan clickableSpan_privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                gotoPrivacyAgreement();
            }
        };

        // The prefix gets color_999999 and both link parts get color_666666, each over the same
        // range as its click span.
        int black = getResColor(R.color.color_666666);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResColor(R.color.color_999999));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(black);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(black);

        int endPos_prefix = service_privacy_label_prefix.length();
        int endPos_service = endPos_prefix + service_privacy_label_text1.length();
        int endPos_privacy = endPos_service + service_privacy_label_c.length();
        int len = spannableString.length();

        spannableString.setSpan(clickableSpan_prefix, 0, service_privacy_label_prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan1, 0, service_privacy_label_prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(clickableSpan_service, endPos_prefix, endPos_service, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, endPos_prefix, endPos_service, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(clickableSpan_privacy, endPos_privacy, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan3, endPos_privacy, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        dataBinding.ctvServicePrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        dataBinding.ctvServicePrivacy.setText(spannableString);
    }

    /**
     * Both agreement pages open the same "/hybrid/h5" route, differing only in the title and url
     * extras.
     */
    private void gotoPrivacyAgreement() {
        ARouter.getInstance()
                .build("/hybrid/h5")
                .withString("title", getString(R.string.register_privacy_agreement))
                .withString("url", UrlUtils.getPrivacyAgreementUrl())
                .navigation();
    }

    private void gotoServiceTerms() {
        final ArgSystemSettings.ArgLanguageType argLanguageType = ArgSessionManager.sharedInstance().systemSettings.languageType;
        ARouter.getInstance()
                .build("/hybrid/h5")
                .withString("title", getString(R.string.register_service_terms))
                .withString("url", UrlUtils.getServiceAgreementUrl())
                .navigation();
    }

    /**
     * Flips the checkbox and resubmits, the same as tapping the checkbox itself.
     */
    private void toggleCheckServicePrivacy() {
        dataBinding.checkbox.setChecked(!dataBinding.checkbox.isChecked());
        parentViewModel.refreshAccountDataChanged(mPhoneCode, dataBinding.cetUserName.getText());
    }

    @Override
    protected void init(Bundle params) {
        ensureParentViewModel();
        if (params != null) {
            String accountName = params.getString("accountName");
            // Without arguments, mPhoneCode is never set, so changeInputRules keeps the rules row
            // invisible.
            mPhoneCode = Controller.getCountryCode();
            dataBinding.cetUserName.setText(accountName);
            parentViewModel.refreshAccountDataChanged(mPhoneCode, accountName);
            // The given account is first shown in the invalid state, until the observer reports
            // the revalidation result.
            changeInputRules(false);
        }
    }

    private void ensureParentViewModel() {
        if (parentViewModel == null) {
            parentViewModel = new ViewModelProvider(getActivity()).get(CarrierForgetPwdViewModel.class);
        }
    }

    /**
     * Only btnNext is given this listener, so no view id check is made.
     */
    @Override
    public void onClick(View v) {
        //调用验证码接口
        parentViewModel.requestVerificationCode(dataBinding.cetUserName.getEditableText().toString());
    }


    /**
     * Always sets the phone hint. The rules row is shown only when a country code exists: valid
     * shows the check icon with gray rule text, and invalid shows the tip icon in the theme color.
     */
    private void changeInputRules(boolean isValidPhone) {
        dataBinding.cetUserName.setHint(R.string.prompt_phone);
        if (!TextUtils.isEmpty(mPhoneCode)) {
            dataBinding.llUsernameRules.setVisibility(View.VISIBLE);

            if (isValidPhone) {
                dataBinding.ivUsernameTips.setVisibility(View.GONE);
                dataBinding.ivUsernameRight.setVisibility(View.VISIBLE);
            } else {
                dataBinding.ivUsernameTips.setVisibility(View.VISIBLE);
                dataBinding.ivUsernameRight.setVisibility(View.GONE);
            }
            dataBinding.tvUsernameRule.setTextColor(!isValidPhone ? getResources().getColor(R.color.app_theme_color) : getResources().getColor(R.color.color_999999));


        } else {
            dataBinding.llUsernameRules.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_forgetpwd_input_account;
    }
}
