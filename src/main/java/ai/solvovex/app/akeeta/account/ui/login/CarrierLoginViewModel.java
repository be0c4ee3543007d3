/*
 * Backs the login screen: it validates the form into loginFormState, runs either a password login
 * or a verification-code request through the login repository, and exposes each outcome as
 * LiveData for the screen to observe. The isCodeLogin flag decides both which validation rules
 * apply and which branch login takes. Repository callbacks publish with postValue, so results
 * reach observers on the main thread whatever thread the callback runs on. It also stores the
 * privacy-agreement flag in MMKV, which a valid form requires, and runs the app-version check at
 * most once per process.
 */
package ai.solvovex.app.akeeta.account.ui.login;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.account.data.CarrierRegisterRepository;
import ai.solvovex.app.akeeta.account.data.model.LoggedInUser;
import ai.solvovex.app.akeeta.account.ui.CarrierInputCodeBizManager;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivityLoginBinding;
import ai.solvovex.app.akeeta.utils.ApplicationUpdateUtils;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.RegexUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;
import com.dorrovo.argracesdk.login.entity.AppVersionEntity;

public class CarrierLoginViewModel extends BoneViewModel implements CarrierInputCodeBizManager {

    private MutableLiveData<CarrierLoginFormState> loginFormState = new MutableLiveData<>();
    private MutableLiveData<ResponseModel<String>> loginResult = new MutableLiveData<>();
    private MutableLiveData<CarrierLogoutResult> logoutResult = new MutableLiveData<>();
    private MutableLiveData<AppVersionEntity> showUpdateLiveData = new MutableLiveData<>();
    private MutableLiveData<ResponseModel<CarrierActionResultModel>> verificationResult = new MutableLiveData<>();
    private CarrierLoginRepository loginRepository;
    private CarrierRegisterRepository registerRepository;
    /**
     * A second handle on the singleton, used only by checkApplicationUpdate; that call goes to the
     * singleton even when the second constructor injects another loginRepository.
     */
    private CarrierLoginRepository carrierLoginRepository = CarrierLoginRepository.getInstance();

    public MutableLiveData<AppVersionEntity> getShowUpdateLiveData() {
        return showUpdateLiveData;
    }

    /**
     * Observable so that layouts bound through getIsCodeLogin update when the mode flips; it
     * starts in password mode.
     */
    private ObservableBoolean isCodeLogin = new ObservableBoolean(false);
    /**
     * Set by the code-login branch of login and returned by getCurAccountName, so it stays null
     * until a code has been requested.
     */
    private String curAccountName;

    public CarrierLoginViewModel(Application application) {
        super(application);
        loginRepository = CarrierLoginRepository.getInstance();
        registerRepository = CarrierRegisterRepository.getInstance();
    }

    /**
     * Takes the login repository from the caller; registerRepository is not assigned here.
     */
    public CarrierLoginViewModel(CarrierLoginRepository loginRepository) {
        super(MainApplication.getMainApplication());
        this.loginRepository = loginRepository;
    }

    public void setCodeLogin(boolean codeLogin) {
        isCodeLogin.set(codeLogin);
    }

    public void codeLoginToggle() {
        isCodeLogin.set(!isCodeLogin.get());
    }

    public ObservableBoolean getIsCodeLogin() {
        return isCodeLogin;
    }

    public boolean isCodeLogin() {
        return isCodeLogin.get();
    }

    @Override
    public LiveData<ResponseModel<CarrierActionResultModel>> getVerificationResult() {
        return verificationResult;
    }

    @Override
    public LiveData<Integer> getFormError() {
        return null;
    }

    @Override
    public void refreshVerificationDataChanged(CharSequence s) {

    }

    @Override
    public void requestVerificationCodeAgain() {

    }

    @Override
    public void gotoNextOnCompleteCode(String code) {

    }

    @Override
    public String getCurAccountName() {
        return curAccountName;
    }


    LiveData<CarrierLoginFormState> getLoginFormState() {
        return loginFormState;
    }

    LiveData<ResponseModel<String>> getLoginResult() {
        return loginResult;
    }

    LiveData<CarrierLogoutResult> getLogoutResult() {
        return logoutResult;
    }

    /**
     * Each error starts as a positive string resource id. It becomes 0 when the input is valid and
     * -1 when it is empty, and only positive values reach the form state, so empty fields show no
     * message. Example: an empty username and a password failing isValidPassword give
     * usernameError -1 (reported as null) and passwordError forget_pwd_label_pwd_content_rule.
     */
    void loginDataChanged(String countryCode, String username, String password, boolean agreeProtocol) {
        int usernameError = R.string.invalid_username;
        int passwordError = R.string.forget_pwd_label_pwd_content_rule;
        // Unlike the other two, this value never turns into a message; an unchecked agreement only
        // keeps the form invalid.
        int agreeError = -1;

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(countryCode)) {
            if (RegexUtil.isValidPhoneUserName(username)) {
                usernameError = 0;
            }
        } else {
            usernameError = -1;
        }

        if (!TextUtils.isEmpty(password)) {
            if (RegexUtil.isValidPassword(password)) {
                passwordError = 0;
            }
        } else {
            passwordError = -1;
        }

        if (agreeProtocol) {
            agreeError = 0;
        }
        // the password is not checked when logging in with a code
        if (isCodeLogin.get()) {
            passwordError = 0;
        }
        // can be login in
        if (usernameError == 0 && passwordError == 0 && agreeError == 0 && isAgreePrivacy()) {
            loginFormState.setValue(new CarrierLoginFormState(true));
        } else {
            // The third argument is null, so no error for the agreement is reported.
            loginFormState.setValue(new CarrierLoginFormState(
                    usernameError > 0 ? usernameError : null,
                    passwordError > 0 ? passwordError : null, null));
        }
    }

    /**
     * Same codes as loginDataChanged, but there is no password and no stored-privacy check. Only
     * the username and the agreement flag agreeProtocol count.
     */
    void codeLoginDataChanged(String phoneCode, String username, boolean agreeProtocol) {
        int usernameError = R.string.invalid_username;
        int agreeError = 0;

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(phoneCode)) {
            if (RegexUtil.isValidPhoneUserName(username)) {
                usernameError = 0;
            }
        } else {
            usernameError = -1;
        }

        if (!agreeProtocol) {
            agreeError = -1;
        }
        if (usernameError == 0 && agreeError == 0) {
            loginFormState.setValue(new CarrierLoginFormState(true));
        } else {
            // Only the username can carry an error here; the second argument is always null.
            loginFormState.setValue(CarrierLoginFormState.getLoginFormState(
                    usernameError > 0 ? usernameError : null,
                    null));
        }
    }

    /**
     * Prefills the username and password fields from what the repository returns for the logged-in
     * user.
     */
    void initBindingValues(ActivityLoginBinding dataBinding) {
        dataBinding.setUserName(loginRepository.getLoggedInUserName());
        dataBinding.setPassword(loginRepository.getLoggedInPassword());
    }

    public void login(final String username, String password) {
        // In code mode the password is ignored and a verification code is requested instead; its
        // result goes to verificationResult, not loginResult.
        if (isCodeLogin()) {
            curAccountName = username;
            loginRepository.fetchCode(username, 1, new OnRepositoryListener<CarrierActionResultModel>() {
                @Override
                public void onSuccess(CarrierActionResultModel carrierActionResultModel) {
                    verificationResult.postValue(ResponseModel.ofSuccess(carrierActionResultModel));
                }

                @Override
                public void onFailure(int code, String msg) {
                    verificationResult.postValue(ResponseModel.ofFailure(code, msg));
                }
            });
        } else {
            loginRepository.login(username, password, new OnRepositoryListener<LoggedInUser>() {
                @Override
                public void onSuccess(LoggedInUser result) {
                    // Fires the language update without waiting for it; setUserLanguage ignores
                    // its outcome.
                    setUserLanguage();
                    // The name is saved only after a successful login, under LOGIN_USER_NAME in
                    // the LOGIN_USER_CONFIG store.
                    MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").put("LOGIN_USER_NAME", username);
                    // The success payload is just the access token, not the whole LoggedInUser.
                    loginResult.postValue(ResponseModel.ofSuccess(result.getAccessToken()));
                }

                @Override
                public void onFailure(int errorCode, String errMsg) {
                    loginResult.postValue(ResponseModel.ofFailure(errorCode, errMsg));
                }
            });
        }
    }

    /**
     * Publishes 0 on success and the server error code on failure, so observers treat 0 as a
     * completed logout.
     */
    public void logout() {
        loginRepository.logout(new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel result) {
                logoutResult.postValue(new CarrierLogoutResult(0));
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                logoutResult.postValue(new CarrierLogoutResult(errorCode));
            }
        });
    }

    /**
     * Both outcomes are ignored, so a failed language update never blocks login.
     */
    public void setUserLanguage() {
        loginRepository.setUserLanguage(new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object carrierActionResultModel) {

            }

            @Override
            public void onFailure(int errorCode, String errMsg) {

            }
        });
    }

    /**
     * 查看用户是否同意过用户隐私协议
     */
    public boolean isAgreePrivacy() {
        MMKV mmkv = MMKV.mmkvWithID("privacy_config");
        // Defaults to false until agreePrivacy has written the key.
        return mmkv.getBoolean("privacy_agree", false);
    }

    /**
     * 同意用户隐私协议
     */
    public void agreePrivacy() {
        MMKV mmkv = MMKV.mmkvWithID("privacy_config");
        mmkv.putBoolean("privacy_agree", true);
        // SDK setup waits for consent; this starts it only if it has not already run.
        if (!MainApplication.getMainApplication().isHaveInitSdk()) {
            MainApplication.getMainApplication().initSdkAfterAgreePrivacy();
        }
    }

    /**
     * Runs at most once per process: the static flag is set before the request, so a failed or
     * ignored check is not retried.
     */
    public void checkApplicationUpdate() {
        if (MainApplication.checkApplicationUpdate) {
            return;
        }
        MainApplication.checkApplicationUpdate = true;
        carrierLoginRepository.checkAppVersion(new OnRepositoryListener<AppVersionEntity>() {
            @Override
            public void onSuccess(AppVersionEntity result) {
                // Posts only when a result arrives, its version string differs from the installed
                // one, and isNewVersion accepts the pair; a null result or an equal version posts
                // nothing, and failures are dropped.
                if (result != null && !ApplicationUpdateUtils.fetchApplicationVersion().equals(result.getVersion())) {
                    if (ApplicationUpdateUtils.isNewVersion(ApplicationUpdateUtils.fetchApplicationVersion(), result.getVersion())) {
                        showUpdateLiveData.postValue(result);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {

            }
        });
    }
}
