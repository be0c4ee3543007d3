/*
 * Runs the phone login screen, where a user signs in with a phone number and password or switches
 * to verification-code login. init reads the launch bundle (account name, password, code-login
 * flag), may start a login at once, and runs the privacy and app-update checks. setupListener
 * builds the tappable terms-and-privacy text, observes the view model's verification, form-state
 * and login results, and wires the fields and buttons. The fields mPhoneCode and mCountry hold the
 * selected country; checkCountry and onResume refresh them, and both form-validation calls pass
 * mPhoneCode to the view model. A password login that succeeds opens MainActivity and finishes;
 * code login goes through a verification screen whose success result also finishes this one.
 */
package ai.solvovex.app.akeeta.account.ui.login;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivityLoginBinding;
import ai.solvovex.app.akeeta.helper.Controller;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.utils.ApplicationUpdateUtils;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.utils.UrlUtils;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.login.entity.AppVersionEntity;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.utils.ArgSystemUtils;

public class CarrierLoginActivity extends BoneImmersiveMvvmActivity<CarrierLoginViewModel, ActivityLoginBinding>
    implements View.OnClickListener {

    /**
     * Request code for the country picker. onActivityResult only matches 10086, so nothing here
     * reacts to this code; the shown country is refreshed in onResume from Controller.
     */
    private final int REQUEST_CODE_DEFAULT = 1000;

    /**
     * Selected dialling code and country name, both empty until checkCountry or onResume fill
     * them. The text watcher skips validation while either is empty.
     */
    private String mPhoneCode = "";
    private String mCountry = "";
    /**
     * Country-choice prompt, created on first use in showTipDialog and reused after that.
     */
    private CommonDialog mDialog;
    private int errocnt = 4;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }
    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        // A null bundle means the screen was opened without prefill, so the view model supplies
        // the binding values.
        if (params != null) {
            String userName = params.getString("accountName");
            String password = params.getString("password");
            // getBoolean returns false when the key is absent, so the one-argument and
            // user/password builders start in password mode.
            boolean codeLogin = params.getBoolean("codeLogin");
            viewModel.setCodeLogin(codeLogin);
            // With no name, the view model fills the binding. With a name, the passed name and
            // password are shown instead; the password may be null when only a name was sent.
            if (TextUtils.isEmpty(userName)) {
                viewModel.initBindingValues(dataBinding);
            } else {
                dataBinding.setUserName(userName);
                dataBinding.setPassword(password);
            }
            dataBinding.setIsCodeLogin(viewModel.getIsCodeLogin());
            // Logs in at once only when both values arrived, which only buildStartIntent(userName,
            // password) with a non-empty password can cause. The loading indicator is cleared by
            // the login-result callback's onComplete.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                showLoading(false);
                viewModel.login(userName, password);
            }
        } else {
            viewModel.initBindingValues(dataBinding);
            dataBinding.setIsCodeLogin(viewModel.getIsCodeLogin());
        }
        viewModel.getShowUpdateLiveData().observe(this, this::showApplicationUpdateDialog);
        // The update check runs only after privacy is accepted. Otherwise it waits for the agree
        // button in showPrivacyDialog.
        if(!viewModel.isAgreePrivacy()){
            showPrivacyDialog();
        }else{
            viewModel.checkApplicationUpdate();
        }
        // Fills the country fields and opens the choose-country prompt if either is empty.
        checkCountry();
    }
    public static Intent buildStartIntent() {
        return buildStartIntent(null);
    }
    public static Intent buildStartIntent(String accountName) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierLoginActivity.class);
        // NEW_TASK lets the intent start from the application context, and CLEAR_TASK removes the
        // existing task, leaving this screen alone in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Extras are added only for a non-empty name. For example, buildStartIntent("", true) also
        // drops the code-login flag, and the screen opens in password mode.
        if (!TextUtils.isEmpty(accountName)) {
            Bundle data = new Bundle();
            data.putString("accountName", accountName);
            intent.putExtras(data);
        }
        return intent;
    }
    public static Intent buildStartIntent(String accountName, boolean codeLogin) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(accountName)) {
            Bundle data = new Bundle();
            data.putString("accountName", accountName);
            data.putBoolean("codeLogin", codeLogin);
            intent.putExtras(data);
        }
        return intent;
    }
    public static Intent buildStartIntent(String userName, String password) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // As in the other overloads, the password is dropped when the name is empty, so no
        // automatic login follows.
        if (!TextUtils.isEmpty(userName)) {
            Bundle data = new Bundle();
            data.putString("accountName", userName);
            data.putString("password", password);
            intent.putExtras(data);
        }
        return intent;
    }
    @Override
    protected void setupListener() {
        // Builds "prefix terms and privacy" and uses running lengths as span offsets. For example,
        // prefix "Agree " (6), terms "Terms" (5), and " and " (5) and privacy "Privacy" (7) give
        // spans 0–6, 6–11 and 16–23, leaving 11–16 unstyled.
        StringBuilder sb = new StringBuilder();
        final String prefix = getString(R.string.register_label_check_service_privacy) + " ";
        sb.append(prefix);
        final String serviceTerms = getString(R.string.register_service_terms);
        String and = String.format(" %s ", getString(R.string.register_label_and));
        sb.append(serviceTerms).append(and);
        final String privacyAgreement = getString(R.string.register_privacy_agreement);
        sb.append(privacyAgreement);
        SpannableString spanStr = new SpannableString(sb.toString());
        // The prefix toggles the agreement checkbox instead of opening a page, and it is drawn in
        // the link colour with no underline.
        ClickableSpan prefixClickable = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                CarrierLoginActivity.this.toggleCheckServicePrivacy();
            }
        };
        ClickableSpan serviceTermsClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CarrierLoginActivity.this.gotoServiceTerms();
            }
        };
        ClickableSpan privacyAgreementClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CarrierLoginActivity.this.gotoPrivacyAgreement();
            }
        };
        // The prefix gets the lighter grey and both document names get the darker one.
        int mainTextColor = getResColor(R.color.color_666666);
        ForegroundColorSpan foregroundColorSpan0 = new ForegroundColorSpan(getResColor(R.color.color_999999));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(mainTextColor);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(mainTextColor);
        int prefixStart = 0;
        int prefixEnd = prefixStart + prefix.length();
        int serviceTermsEnd = prefixEnd + serviceTerms.length();
        int andEnd = serviceTermsEnd + and.length();
        int privacyAgreementEnd = andEnd + privacyAgreement.length();
        spanStr.setSpan(prefixClickable, prefixStart, prefixEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(foregroundColorSpan0, prefixStart, prefixEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(serviceTermsClickable, prefixEnd, serviceTermsEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(foregroundColorSpan1, prefixEnd, serviceTermsEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(privacyAgreementClickable, andEnd, privacyAgreementEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(foregroundColorSpan2, andEnd, privacyAgreementEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        dataBinding.ctvServicePrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        dataBinding.ctvServicePrivacy.setText(spanStr);
        // When the code request succeeds, the verification screen opens in login mode with request
        // code 10086, and its success result finishes this screen in onActivityResult.
        viewModel.getVerificationResult().observe(this, (actionModelResult) -> {
            actionModelResult.handle(new DefaultOnModelCallback<CarrierActionResultModel>() {
                @Override
                public void onSuccess(CarrierActionResultModel result) {
                    CarrierLoginActivity.this.startActivityForResult(
                        CarrierCodeLoginVerificationActivity.buildStartIntent(
                            CarrierLoginActivity.this,
                            CarrierLoginActivity.this.getUserName(),
                            CarrierCodeLoginVerificationViewModal.MODE_CODE_LOGIN), 10086);
                }
                @Override
                public void onFailure(int localError, String message) {
                    // An unregistered number opens the same verification screen in register mode,
                    // started without expecting a result.
                    if (localError == ArgHTTPError.ErrorType.NO_REGISTER.getErrorCode()) {
                        Intent intent = CarrierCodeLoginVerificationActivity.buildStartIntent(
                            CarrierLoginActivity.this,
                            CarrierLoginActivity.this.getUserName(),
                            CarrierCodeLoginVerificationViewModal.MODE_CODE_REGISTER);
                        CarrierLoginActivity.this.startActivity(intent);
                    } else if (localError == ArgHTTPError.ErrorType.NET_WORK_ERROR.getErrorCode()) {
                        // Network errors and the three code errors map to localized messages, each
                        // with its own fallback string. Any other error shows the server's message
                        // as given.
                        ToastUtil.showToast(ResUtil.getErrorMessageByCode(CarrierLoginActivity.this, localError, R.string.code_400));
                    } else if (localError == ArgHTTPError.ErrorType.AUTH_CODE_INVALID.getErrorCode() ||
                                localError == ArgHTTPError.ErrorType.CODE_SMS_LIMIT_DAY.getErrorCode() ||
                                localError == ArgHTTPError.ErrorType.CODE_SMS_LIMIT_MINTER.getErrorCode()) {
                        String errorMsg;
                        if (localError == ArgHTTPError.ErrorType.AUTH_CODE_INVALID.getErrorCode()) {
                            errorMsg = ResUtil.getErrorMessageByCode(CarrierLoginActivity.this, localError, R.string.code_1017);
                        } else if (localError == ArgHTTPError.ErrorType.CODE_SMS_LIMIT_DAY.getErrorCode()) {
                            errorMsg = ResUtil.getErrorMessageByCode(CarrierLoginActivity.this, localError, R.string.code_2009);
                        } else {
                            errorMsg = ResUtil.getErrorMessageByCode(CarrierLoginActivity.this, localError, R.string.code_2010);
                        }
                        ToastUtil.showToast(errorMsg);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
                @Override
                public void onComplete() {
                    // Loading is hidden for every outcome because onComplete follows both success
                    // and failure.
                    super.onComplete();
                    CarrierLoginActivity.this.hideLoading();
                }
            });
        });
        viewModel.getLoginFormState().observe(this, new Observer<CarrierLoginFormState>() {
            @Override
            public void onChanged(CarrierLoginFormState loginFormState) {
                // Null states are ignored and leave the button and rule hints as they were.
                if (loginFormState == null) {
                    return;
                }
                dataBinding.btnLogin.setEnabled(loginFormState.isDataValid());
                // A field counts as valid only when it is non-empty and the form state reports no
                // error for it, so an empty field shows as failing even with no error set.
                changeInputRules(!TextUtils.isEmpty(dataBinding.cetUserName.getText().toString()) && loginFormState.getUsernameError() == null,
                    !TextUtils.isEmpty(dataBinding.petPassword.getText().toString()) && loginFormState.getPasswordError() == null);
            }
        });
        viewModel.getLoginResult().observe(this, model -> {
            model.handle(new DefaultOnModelCallback<String>() {
                public void onSuccess(String model) {
                    // Opens MainActivity and then closes the login screen, so back navigation does
                    // not return here.
                    CarrierLoginActivity.this.updateUiWithUser(model);
                    CarrierLoginActivity.this.finish();
                }
                @Override
                public void onFailure(int localError, String message) {
                    CarrierLoginActivity.this.showLoginFailed(localError);
                }
                public void onComplete() {
                    super.onComplete();
                    CarrierLoginActivity.this.hideLoading();
                }
            });
        });
        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Typing is ignored until a country is known, so the login button stays in its
                // last state while mPhoneCode or mCountry is empty.
                if (!TextUtils.isEmpty(mPhoneCode) && !TextUtils.isEmpty(mCountry)) {
                    viewModel.loginDataChanged(mPhoneCode,
                        dataBinding.cetUserName.getText().toString(),
                        dataBinding.petPassword.getText().toString(),
                        dataBinding.checkbox.isChecked());
                }
            }
        };
        // Focusing either field rechecks the country, so the user is prompted before typing.
        View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    checkCountry();
                }
            }
        };
        dataBinding.cetUserName.addTextChangedListener(afterTextChangedListener);
        dataBinding.petPassword.addTextChangedListener(afterTextChangedListener);
        dataBinding.cetUserName.setOnFocusChangeListener(focusChange);
        dataBinding.petPassword.setOnFocusChangeListener(focusChange);
        dataBinding.cetUserName.setOnClickListener(this);
        dataBinding.petPassword.setOnClickListener(this);
        dataBinding.tvCodeLogin.setOnClickListener(this);
        // The toolbar's back button only acts in code-login mode, switching back to password mode
        // and revalidating. In password mode it does nothing.
        dataBinding.tbToolbar.setNavigationOnClickListener((v) -> {
            if (viewModel.getIsCodeLogin().get()) {
                viewModel.codeLoginToggle();
                loginCheck();
            }
        });
        dataBinding.tvLoginSelectedCountry.setOnClickListener(this);
        dataBinding.btnLogin.setOnClickListener(this);
        dataBinding.tvForgetPassword.setOnClickListener(this);
        dataBinding.tvRegister.setOnClickListener(this);
        dataBinding.checkbox.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                doPerformLogin();
                break;
            case R.id.cetUserName:
            case R.id.petPassword:
                    // A tap on a field that already has focus does not fire the focus listener, so
                    // the country is rechecked here.
                    if(view.hasFocus()){
                        checkCountry();
                    }
                break;
            case R.id.checkbox:
                loginCheck();
                break;
            // Switching login mode unticks the agreement box before revalidating with the new
            // mode.
            case R.id.tv_code_login:
                viewModel.codeLoginToggle();
                dataBinding.checkbox.setChecked(false);
                loginCheck();
                break;
            case R.id.tv_forget_password:
                // The reset-password page opens only when a country is available; otherwise the
                // choose-country prompt appears.
                if (checkCountry()) {
                    gotoForgetPwdPage();
                }
                break;
            case R.id.tv_login_selected_country:
                gotoChooseCountryPage();
                break;
            case R.id.tv_register:
                gotoRegisterPage();
                break;
            default:
                break;
        }
    }
    /**
     * Reads the fields at tap time. The loading shown here is hidden by the login-result
     * callback's onComplete.
     */
    private void doPerformLogin() {
        showLoading(false);
        viewModel.login(dataBinding.cetUserName.getText().toString(),
            dataBinding.petPassword.getText().toString());
    }
    /**
     * Passes the typed number so the target page can prefill it. Note the key here is
     * "accountName", while the register route uses "account".
     */
    private void gotoForgetPwdPage() {
        ARouter.getInstance()
            .build("/account/forget_pwd")
            .withString("accountName", dataBinding.cetUserName.getText().toString())
            .navigation();
    }
    private void gotoRegisterPage() {
        ARouter.getInstance()
            .build("/register/register")
            .withString("account", dataBinding.cetUserName.getText().toString())
            .navigation();
    }
    private void gotoPrivacyAgreement() {
        ARouter.getInstance()
            .build("/hybrid/h5")
            .withString("title", getString(R.string.register_privacy_agreement))
            .withString("url", UrlUtils.getPrivacyAgreementUrl())
            .navigation();
    }
    private void gotoServiceTerms() {
        ARouter.getInstance()
            .build("/hybrid/h5")
            .withString("title", getString(R.string.register_service_terms))
            .withString("url", UrlUtils.getServiceAgreementUrl())
            .navigation();
    }
    private void gotoChooseCountryPage() {
        // Passes the current dialling code so the picker receives the current choice.
        Intent intent = CarrierChooseCountryActivity.buildStartIntent(mPhoneCode);
        startActivityForResult(intent, REQUEST_CODE_DEFAULT);
    }
    /**
     * Uses Controller's getters whose names end in "DefaultChina", unlike onResume. Returns false
     * and opens the prompt when either value is empty.
     */
    private boolean checkCountry() {
        mCountry = Controller.getCountryNameDefaultChina();
        mPhoneCode = Controller.getCountryCodeDefaultChina();
        if(TextUtils.isEmpty(mPhoneCode) || TextUtils.isEmpty(mCountry)){
            showTipDialog(R.string.choose_country_hint, R.string.country_choose);
            return false;
        }
        return true;
    }
    /**
     * Current text of the phone field, used when opening the verification screen.
     */
    final String getUserName() {
        return dataBinding.cetUserName.getText().toString();
    }
    final void updateUiWithUser(Object model) {
        startActivity(new Intent(this, MainActivity.class));
    }
    private void showLoginFailed(Integer errorMsgCode) {
        // The generic failure string is the fallback when the error code has no mapped message.
        ToastUtil.showToast(ResUtil.getErrorMessageByCode(this, errorMsgCode, R.string.common_action_result_failure));
    }
    private void changeInputRules(boolean inputUsernameOK, boolean inputPwdOK) {
        // The rule rows are shown only once a dialling code is known.
        dataBinding.cetUserName.setHint(R.string.prompt_phone);
        if (!TextUtils.isEmpty(mPhoneCode)) {
            dataBinding.llUsernameRules.setVisibility(View.VISIBLE);

                if (inputUsernameOK) {
                    dataBinding.ivUsernameTips.setVisibility(View.GONE);
                    // The username tick stays hidden in code-login mode even when the number is
                    // valid.
                    dataBinding.ivUsernameRight.setVisibility(viewModel.isCodeLogin() ? View.GONE : View.VISIBLE);

                } else {
                    dataBinding.ivUsernameTips.setVisibility(View.VISIBLE);
                    dataBinding.ivUsernameRight.setVisibility(View.GONE);
                }
                // Rule text turns the theme colour while its input fails and grey once it passes.
                dataBinding.tvUsernameRule.setTextColor(inputUsernameOK
                    ? getResources().getColor(R.color.color_999999)
                    : getResources().getColor(R.color.app_theme_color));
                dataBinding.tvPasswordRule.setTextColor(inputPwdOK
                    ? getResources().getColor(R.color.color_999999)
                    : getResources().getColor(R.color.app_theme_color));
                if (inputPwdOK) {
                    dataBinding.ivPasswordTips.setVisibility(View.GONE);
                    dataBinding.ivPasswordRight.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.ivPasswordTips.setVisibility(View.VISIBLE);
                    dataBinding.ivPasswordRight.setVisibility(View.GONE);
                }
        } else {
            dataBinding.llUsernameRules.setVisibility(View.INVISIBLE);
        }
            dataBinding.tvUsernameRule.setText(R.string.phone_account_rules);
        // In code login with a valid number the warning icon is hidden again. Every other case
        // forces the username rule text visible.
        if (viewModel.isCodeLogin() && inputUsernameOK) {
            dataBinding.ivUsernameTips.setVisibility(View.GONE);
        } else {
            dataBinding.tvUsernameRule.setVisibility(View.VISIBLE);
        }
        // Code login hides the username rule row, whatever was set above.
        if (viewModel.isCodeLogin()) {
            dataBinding.llUsernameRules.setVisibility(View.INVISIBLE);
        }
        // Password rules follow only the dialling code, not the login mode.
        dataBinding.llPasswordRules.setVisibility(!TextUtils.isEmpty(mPhoneCode) ? View.VISIBLE : View.INVISIBLE);
        dataBinding.tvPasswordRule.setText(R.string.password_account_rules);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the country on every resume, for example after returning from the picker. The
        // label is the name followed by the code, and the form is revalidated only when both are
        // known.
        mCountry = Controller.getCountryName();
        mPhoneCode = Controller.getCountryCode();
        if(!TextUtils.isEmpty(mPhoneCode) && !TextUtils.isEmpty(mCountry)){
            dataBinding.tvLoginSelectedCountry.setText(mCountry + mPhoneCode);
            loginCheck();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Revalidates with the current fields and checkbox. Unlike the text watcher, it runs even when
     * the country is empty.
     */
    private void loginCheck() {
        viewModel.loginDataChanged(mPhoneCode,
            dataBinding.cetUserName.getText().toString(),
            dataBinding.petPassword.getText().toString(),
            dataBinding.checkbox.isChecked());
    }
    private void showTipDialog(int title, int okButtonTxt) {
        if (mDialog == null) {
            // The callback treats "0" as cancel; any other value opens the country picker.
            mDialog = new CommonDialog<String>(null, null, CommonDialog.DIALOG_CHOOSE_COUNTRY, this, new CommonDialog.DialogCallBack<String>() {
                @Override
                public void callback(String clickStr) {
                    if (!TextUtils.equals("0", clickStr)) {
                        gotoChooseCountryPage();
                    }
                }
            });
        }
        // Shows the prompt only if it is not already on screen, because focus changes and clicks
        // can call checkCountry again in quick succession. Title and button text are set through
        // the init listener on each show.
        if (mDialog.getDialog() == null || !mDialog.getDialog().isShowing()) {
            mDialog.setOnInitListener(new CommonDialog.OnInitListener() {
                @Override
                public void onInit() {
                    mDialog.setTitle(title)
                        .setCancelButtonText(R.string.common_action_cancel)
                        .setConfirmButtonText(okButtonTxt)
                        .setConfirmButtonTextColor(getResColor(R.color.color_FF333333))
                        .setCancelClickable(true);
                }
            }).show(getSupportFragmentManager(),"choose_country");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code-login verification opened in the verification-result callback uses 10086;
        // its success closes this screen.
        if (requestCode == 10086 && resultCode == CarrierCodeLoginVerificationActivity.RESULT_CODE_LOGIN_SUCCESS) {
            finish();
        }
    }
    /**
     * Tapping the prefix text acts like the checkbox itself, then revalidates because a
     * programmatic setChecked does not go through onClick.
     */
    private void toggleCheckServicePrivacy() {
        dataBinding.checkbox.setChecked(!dataBinding.checkbox.isChecked());
        loginCheck();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    private String getServiceBaseUrl() {
        return ArgSystemUtils.userServiceBaseUrl(ArgSessionManager.sharedInstance().systemSettings);
    }
    private void showApplicationUpdateDialog(AppVersionEntity versionEntity) {
        // The message is the version label and number, a newline, then the content label and text.
        // The "update" choice sends the user to the app market.
        String updateContent = getString(R.string.new_version) + versionEntity.getVersion()
            + "\n" + getString(R.string.new_content) + versionEntity.getContent();
        new CommonDialog<String>(updateContent,
            CommonDialog.DIALOG_UPDATE_APP, this, false, (text) -> {
            if ("update".equals(text)) {
                ApplicationUpdateUtils.goToApplicationMarketUpdate(this);
            }
        }).show(getSupportFragmentManager(), "updateApp");
    }
    private void showPrivacyDialog(){
       // Either button dismisses the dialog. Agree records consent and runs the update check that
       // init held back; disagree ends the process with System.exit(0).
       final CommonDialog commonDialog = new CommonDialog<String>("",  CommonDialog.DIALOG_AGREE_PRIVACY,this, false, (text) -> { });
        commonDialog.setOnChildViewClickListener(viewId -> {
            commonDialog.dismiss();
            if(viewId == R.id.tv_agree){
                viewModel.agreePrivacy();
                viewModel.checkApplicationUpdate();

            }else if(viewId == R.id.tv_disagree){
                System.exit(0);
            }
        });
        commonDialog.show(getSupportFragmentManager(),"");


    }
}
