/*
 * Drives the account step of registration: the user picks a country, enters a phone number and
 * password and accepts the terms, and Next asks the shared register view model for a verification
 * code. Text changes, checkbox changes and resume push the country code, both fields and the
 * checkbox state into registerDataChanged, and the observed form state enables Next and sets the
 * rule icons and colours. The country is read from Controller each time, and while none is chosen
 * a dialog offers the country chooser. The agreement line is one spannable string with three
 * clickable parts.
 */
package ai.solvovex.app.akeeta.account.ui.register;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.ui.login.CarrierChooseCountryActivity;
import ai.solvovex.app.akeeta.databinding.FragmentRegisterInputAccountBinding;
import ai.solvovex.app.akeeta.helper.Controller;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.UrlUtils;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;

import android.content.Intent;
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

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;
import com.dorrovo.argracesdk.utils.ArgSystemUtils;

public class CarrierInputAccountFragment extends BoneMvvmFragment<BoneSubViewModel, FragmentRegisterInputAccountBinding> implements View.OnClickListener {
    /**
     * Activity-scoped (see init), so it is the same instance as any other component that gets it
     * from the same activity.
     */
    private CarrierRegisterViewModel parentViewModel;

    private CommonDialog mDialog;
    /**
     * Request code passed to startActivityForResult for the country chooser; onResume re-reads the
     * country from Controller when this fragment returns.
     */
    private final int REQUEST_CODE_DEFAULT = 1000;
    /**
     * Cached copies of Controller's country code and name, refreshed by checkCountry and onResume;
     * empty means no country has been chosen.
     */
    private String mPhoneCode = "";
    private String mCountry = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_register_input_account;
    }

    @Override
    protected void setupListener() {
        dataBinding.tvRegisterSelectedCountry.setOnClickListener(this);
        // The trailing space separates the prefix from the first link and counts toward the span
        // offsets below.
        String checkPrivacyContent = getString(R.string.register_label_check_service_privacy) + " ";
        String serviceTerm = getString(R.string.register_service_terms);
        String privacyProtocol = getString(R.string.register_privacy_agreement);
        // Padded with spaces on both sides; the padding is part of and.length() when the start of
        // the privacy span is computed.
        String and = String.format(" %s ", getString(R.string.register_label_and));

        SpannableString spannableString = new SpannableString(checkPrivacyContent + serviceTerm + and + privacyProtocol);
        ClickableSpan checkPrivacyLabelClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the prefix overrides drawing: link colour but no underline, so it reads as
                // a label that toggles the checkbox.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                toggleCheckServicePrivacy();
            }
        };

        ClickableSpan serviceTermsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoServiceTerms();
            }
        };

        ClickableSpan privacyProtocolClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoPrivacyAgreement();
            }
        };
        String lang = ResUtil.getCurrentLanguage(getContext()).getLanguage();
        switch (lang) {
            case "zh":
            case "en":
            default:
                break;
        }
        int color666666 = getResColor(R.color.color_666666);
        // Offsets follow the order of concatenation. Example: a prefix of 8 characters and terms
        // of 5 give a terms span of 8..13; with a 5-character connector the privacy span runs from
        // 18 to the end, and the connector itself gets no span.
        int serviceTermEnd = checkPrivacyContent.length() + serviceTerm.length();
        //隐私协议和服务协议
        spannableString.setSpan(checkPrivacyLabelClickableSpan, 0, checkPrivacyContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResColor(R.color.color_999999)), 0, checkPrivacyContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(serviceTermsClickableSpan, checkPrivacyContent.length(), serviceTermEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color666666), checkPrivacyContent.length(), serviceTermEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyProtocolClickableSpan, serviceTermEnd + and.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color666666), serviceTermEnd + and.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpans.
        dataBinding.ctvServicePrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        dataBinding.ctvServicePrivacy.setText(spannableString);

        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation is skipped until a country is chosen; checkCountry shows the chooser
                // dialog instead, which can happen on each edit.
                if (checkCountry()) {
                    parentViewModel.registerDataChanged(mPhoneCode,
                            dataBinding.cetUserName.getText().toString(),
                            dataBinding.petPassword.getText().toString(),
                            dataBinding.checkbox.isChecked());
                }
            }
        };

        // Focusing either field without a country prompts for one before typing starts.
        View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
            if (hasFocus) {
                checkCountry();
            }
        };

        dataBinding.cetUserName.addTextChangedListener(afterTextChangedListener);
        dataBinding.petPassword.addTextChangedListener(afterTextChangedListener);

        dataBinding.btnNext.setOnClickListener(this);
        dataBinding.cetUserName.setOnClickListener(this);
        dataBinding.petPassword.setOnClickListener(this);
        dataBinding.cetUserName.setOnFocusChangeListener(onFocusChangeListener);
        dataBinding.petPassword.setOnFocusChangeListener(onFocusChangeListener);
        dataBinding.checkbox.setOnClickListener(this);

        // Prompts at once if no country has been chosen when the listeners are set up.
        checkCountry();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read here because the country may have changed while this fragment was paused, such
        // as after the chooser closes; the label and validation are refreshed only when both code
        // and name are set.
        mCountry = Controller.getCountryName();
        mPhoneCode = Controller.getCountryCode();
        if (!TextUtils.isEmpty(mPhoneCode) && !TextUtils.isEmpty(mCountry)) {
            dataBinding.tvRegisterSelectedCountry.setText(mCountry + mPhoneCode);

            parentViewModel.registerDataChanged(mPhoneCode,
                    dataBinding.cetUserName.getText().toString(),
                    dataBinding.petPassword.getText().toString(),
                    dataBinding.checkbox.isChecked());
        }
    }

    /**
     * Also refreshes mCountry and mPhoneCode as a side effect, and callers then pass these to
     * registerDataChanged.
     */
    private boolean checkCountry() {
        mCountry = Controller.getCountryName();
        mPhoneCode = Controller.getCountryCode();
        if (TextUtils.isEmpty(mPhoneCode) || TextUtils.isEmpty(mCountry)) {
            showTipDialog(R.string.choose_country_hint, R.string.country_choose);
            return false;
        }
        return true;
    }


    private void showTipDialog(int titleRes, int certainRes) {
        // The callback value decides the action: any string other than "0" opens the country
        // chooser.
        mDialog = new CommonDialog<String>(null, null, CommonDialog.DIALOG_CHOOSE_COUNTRY, getContext(), new CommonDialog.DialogCallBack<String>() {
            @Override
            public void callback(String s) {
                if (!TextUtils.equals("0", s)) {
                    gotoChooseCountryPage();
                }
            }
        });
        // The confirm text comes from certainRes, so callers choose the button label; cancel stays
        // common_action_cancel.
        mDialog.setOnInitListener(new CommonDialog.OnInitListener() {
            @Override
            public void onInit() {
                mDialog.setTitle(titleRes).setCancelButtonText(R.string.common_action_cancel).
                        setConfirmButtonText(certainRes).
                        setConfirmButtonTextColor(getResColor(R.color.color_FF333333)).
                        setCancelClickable(true);
            }
        });
        mDialog.show(getActivity().getSupportFragmentManager(), "choose_country");
    }

    @Override
    protected void init(Bundle params) {
        // Obtained from the activity's ViewModelProvider, not the fragment's, so it is the
        // instance shared across the activity.
        parentViewModel = new ViewModelProvider(getActivity()).get(CarrierRegisterViewModel.class);

        // An optional accountName argument prefills the phone field; a missing key passes null,
        // which leaves the field empty.
        if (params != null) {
            String accountNameArg = params.getString("accountName", null);
            dataBinding.cetUserName.setText(accountNameArg);
        }

        initObserveCallback();
    }

    private void initObserveCallback() {
        // Observed with this fragment as the lifecycle owner, so updates stop when it is
        // destroyed.
        parentViewModel.getRegisterFormState().observe(this, new Observer<CarrierRegisterFormState>() {
            @Override
            public void onChanged(CarrierRegisterFormState formState) {
                if (formState == null) {
                    return;
                }

                dataBinding.btnNext.setEnabled(formState.isDataValid());
                // A rule counts as met only when its field has text and the form state reports no
                // error for it; an empty field shows the unmet style.
                boolean showPhoneRule = !TextUtils.isEmpty(dataBinding.cetUserName.getText().toString()) &&
                        formState.getUsernameError() == null;
                boolean showPasswordRule = !TextUtils.isEmpty(dataBinding.petPassword.getText().toString()) &&
                        formState.getPasswordError() == null;
                changeInputRules(showPhoneRule, showPasswordRule);
            }
        });
    }

    private void gotoChooseCountryPage() {
        // Passes the current code, which may be empty, to the chooser's start intent.
        Intent intent = CarrierChooseCountryActivity.buildStartIntent(mPhoneCode);
        startActivityForResult(intent, REQUEST_CODE_DEFAULT);
    }

    /**
     * Opens the privacy agreement on the /hybrid/h5 route through ARouter, with a localised title
     * and the URL from UrlUtils.
     */
    private void gotoPrivacyAgreement() {
        ArgSystemSettings.ArgLanguageType languageType = ArgSessionManager.sharedInstance().systemSettings.languageType;
        ARouter.getInstance().build("/hybrid/h5")
                .withString("title", getString(R.string.register_privacy_agreement))
                .withString("url", UrlUtils.getPrivacyAgreementUrl()).navigation();
    }

    private void gotoServiceTerms() {
        ArgSystemSettings.ArgLanguageType languageType = ArgSessionManager.sharedInstance().systemSettings.languageType;
        ARouter.getInstance().build("/hybrid/h5")
                .withString("title", getString(R.string.register_service_terms))
                .withString("url", UrlUtils.getServiceAgreementUrl()).navigation();
    }


    private String getServiceBaseUrl() {
        return ArgSystemUtils.userServiceBaseUrl(ArgSessionManager.sharedInstance().systemSettings);
    }

    /**
     * Calling setChecked in code does not trigger the checkbox click listener, so validation is
     * rerun here by hand.
     */
    private void toggleCheckServicePrivacy() {
        dataBinding.checkbox.setChecked(!dataBinding.checkbox.isChecked());
        parentViewModel.registerDataChanged(mPhoneCode,
                dataBinding.cetUserName.getText().toString(),
                dataBinding.petPassword.getText().toString(),
                dataBinding.checkbox.isChecked());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Uses the raw field text; the button is enabled only when the last form state was
                // valid.
                parentViewModel.requestVerificationCode(dataBinding.cetUserName.getEditableText().toString(),
                        dataBinding.petPassword.getEditableText().toString());
                break;
            case R.id.cetUserName:
            case R.id.petPassword:
                // Only prompts when the field already holds focus, that is, a tap on a field that
                // is being edited.
                if (v.hasFocus()) {
                    checkCountry();
                }
                break;
            case R.id.checkbox:
                parentViewModel.registerDataChanged(mPhoneCode,
                        dataBinding.cetUserName.getText().toString(),
                        dataBinding.petPassword.getText().toString(),
                        dataBinding.checkbox.isChecked());
                break;
            case R.id.tv_register_selected_country:
                gotoChooseCountryPage();
                break;
            default:
                break;
        }
    }

    // 根据输入项的正确与否来改变规则提示的图标及颜色
    private void changeInputRules(boolean showPhoneRule, boolean showPasswordRule) {
        // The hint is reset on every change of form state.
        dataBinding.cetUserName.setHint(R.string.prompt_phone);
        // Without a country code the rule rows become INVISIBLE, keeping their layout space, and
        // the icons and colours are left as they were.
        if (!TextUtils.isEmpty(mPhoneCode)) {
            dataBinding.llUsernameRules.setVisibility(View.VISIBLE);
            if (showPhoneRule) {
                dataBinding.ivUsernameTips.setVisibility(View.GONE);
                dataBinding.ivUsernameRight.setVisibility(View.VISIBLE);
            } else {
                dataBinding.ivUsernameTips.setVisibility(View.VISIBLE);
                dataBinding.ivUsernameRight.setVisibility(View.GONE);
            }
            if (showPasswordRule) {
                dataBinding.ivPasswordTips.setVisibility(View.GONE);
                dataBinding.ivPasswordRight.setVisibility(View.VISIBLE);
            } else {
                dataBinding.ivPasswordTips.setVisibility(View.VISIBLE);
                dataBinding.ivPasswordRight.setVisibility(View.GONE);
            }

            // Met rules are drawn grey (color_999999), unmet ones in the theme colour.
            dataBinding.tvUsernameRule.setTextColor(showPhoneRule ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color.app_theme_color));
            dataBinding.tvPasswordRule.setTextColor(showPasswordRule ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color.app_theme_color));
        } else {
            dataBinding.llUsernameRules.setVisibility(View.INVISIBLE);
        }
        // The rule texts are set even when the rows are hidden, so they are ready once a country
        // is chosen.
        dataBinding.tvUsernameRule.setText(R.string.phone_account_rules);

        if (!TextUtils.isEmpty(mPhoneCode)) {
            dataBinding.llPasswordRules.setVisibility(View.VISIBLE);
        } else {
            dataBinding.llPasswordRules.setVisibility(View.INVISIBLE);
        }
        dataBinding.tvPasswordRule.setText(R.string.password_account_rules);
    }
}
