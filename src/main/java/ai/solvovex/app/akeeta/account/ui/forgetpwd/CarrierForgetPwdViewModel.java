/*
 * Keeps the state and server calls for password recovery as a four-step machine: account entry,
 * code entry, new password, complete. Each step change posts a CarrierForgetPwdContentState built
 * from the remembered account name, code and password into bizContentState, which the activity
 * turns into fragments. Network calls post a loading state first, then a failure state carrying
 * the server code on error. Fragments report input through the CarrierInputCodeBizManager and
 * CarrierPasswordInputProtocol methods, which update formError for live validation or advance the
 * step. requestVerificationCode has to run before the later steps, since resetPassword does
 * nothing without a stored account name and code.
 */
package ai.solvovex.app.akeeta.account.ui.forgetpwd;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.data.CarrierRegisterRepository;
import ai.solvovex.app.akeeta.account.ui.CarrierInputCodeBizManager;
import ai.solvovex.app.akeeta.account.ui.CarrierPasswordInputProtocol;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.utils.RegexUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;
import ai.solvovex.app.akeetabone.widget.VerificationCodeView;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class CarrierForgetPwdViewModel extends BoneViewModel implements
        CarrierInputCodeBizManager, CarrierPasswordInputProtocol {
    /**
     * These are instance constants read by the activity; goBackStep relies on them being
     * consecutive, moving back by subtracting one.
     */
    public final int STEP_INPUT_ACCOUNT = 1;
    public final int STEP_INPUT_VERIFICATION = 2;
    public final int STEP_RESET_PASSWORD = 3;
    public final int STEP_COMPLETE = 4;
    /**
     * postValue is used throughout so repository callbacks on any thread can publish. If two
     * values are posted before the main thread delivers them, only the last one arrives.
     */
    private MutableLiveData<ResponseModel<CarrierForgetPwdContentState>> bizContentState = new MutableLiveData<>();
    /**
     * formError holds null for empty input, 0 for valid input, and otherwise a string resource id,
     * or -1 for a code of the wrong length.
     */
    private MutableLiveData<Integer> formError = new MutableLiveData<>(null);
    private MutableLiveData<ResponseModel<CarrierActionResultModel>> verificationResult = new MutableLiveData<>();

    /**
     * innerStep changes only on a successful code request, a completed code, a successful reset,
     * or a step back.
     */
    private int innerStep = STEP_INPUT_ACCOUNT;
    private String curAccountName;
    private String curVerificationCode;
    private String curPassword;
    private CarrierRegisterRepository registerRepository;
    public CarrierForgetPwdViewModel(Application application) {
        super(application);
        registerRepository = CarrierRegisterRepository.getInstance();
    }

    public void init(String accountName) {
        // init posts the account step without setting curAccountName, which stays unset until
        // requestVerificationCode stores it.
        CarrierForgetPwdContentState data = new CarrierForgetPwdContentState(STEP_INPUT_ACCOUNT);
        data.setAccountName(accountName);
        bizContentState.postValue(ResponseModel.ofSuccess(data));
    }

    private CarrierForgetPwdContentState newForgetPwdFormState(int step) {
        CarrierForgetPwdContentState state = new CarrierForgetPwdContentState(step);
        state.setAccountName(curAccountName);
        state.setCurPassword(curPassword);
        state.setVerificationCode(curVerificationCode);
        return state;
    }

    public LiveData<ResponseModel<CarrierForgetPwdContentState>> getBizContentState() {
        return bizContentState;
    }

    @Override
    public LiveData<Integer> getFormError() {
        return formError;
    }

    @Override
    public void onNext(String password) {
        resetPassword(password);
    }

    @Override
    public LiveData<ResponseModel<CarrierActionResultModel>> getVerificationResult() {
        return verificationResult;
    }

    @Override
    public void gotoNextOnCompleteCode(String verificationCode) {
        validateVerificationCode(verificationCode);
    }

    /**
     * Validation runs only when originAccountName is non-empty. Otherwise a non-empty input posts
     * nothing and the previous formError stays.
     */
    public void refreshAccountDataChanged(String originAccountName, CharSequence accountName) {
        if (TextUtils.isEmpty(accountName)) {
            formError.postValue(null);
        } else if (!TextUtils.isEmpty(originAccountName)) {
            // The account is checked as a phone user name, posting 0 when valid or
            // R.string.invalid_username when not.
            boolean validAccount = RegexUtil.isValidPhoneUserName(accountName);
            formError.postValue(validAccount ? 0 : R.string.invalid_username);
        }
    }

    @Override
    public void refreshVerificationDataChanged(CharSequence verificationCode) {
        if (TextUtils.isEmpty(verificationCode)) {
            formError.postValue(null);
        } else {
            // Only a code of exactly VerificationCodeView.CODE_LENGTH characters posts 0; a
            // shorter or longer one posts -1.
            formError.postValue(verificationCode.length() == VerificationCodeView.CODE_LENGTH ? 0 : -1);
        }
    }

    @Override
    public void refreshPasswordDataChanged(CharSequence password) {
        if (TextUtils.isEmpty(password)) {
            formError.postValue(null);
        } else {
            formError.postValue(RegexUtil.isValidPassword(password) ? 0 : R.string.forget_pwd_label_pwd_content_rule);
        }
    }

    /**
     * Example: from STEP_RESET_PASSWORD (3), innerStep drops to 2 and the code step is reposted
     * with the stored name and code; from 2 it drops to 1. Steps 1 and 4 return false so the
     * activity closes instead.
     */
    public boolean goBackStep() {
        if (innerStep == STEP_INPUT_ACCOUNT || innerStep == STEP_COMPLETE) return false;
        innerStep -= 1;
        bizContentState.postValue(ResponseModel.ofSuccess(newForgetPwdFormState(innerStep)));
        return true;
    }

    public void requestVerificationCode(String accountName) {
        // The name is stored before the request, so even a failed request leaves it for
        // getCurAccountName and the register prompt.
        this.curAccountName = accountName;
        bizContentState.postValue(ResponseModel.ofLoading());
        registerRepository.requestVerificationOfForget(accountName,
                new OnRepositoryListener<CarrierActionResultModel>() {
                    @Override
                    public void onSuccess(CarrierActionResultModel model) {
                        innerStep = STEP_INPUT_VERIFICATION;
                        CarrierForgetPwdContentState data = newForgetPwdFormState(innerStep);
                        // Only this state sets countdown, so the code screen starts its timer just
                        // after a real send.
                        data.setCountdown(true);
                        bizContentState.postValue(ResponseModel.ofSuccess(data));
                        // Clears the previous step's validation so the new fragment does not start
                        // with a stale error.
                        formError.postValue(null);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        bizContentState.postValue(ResponseModel.ofFailure(code, message));
                    }
                });
    }

    public String getCurAccountName() {
        return curAccountName;
    }

    @Override
    public void requestVerificationCodeAgain() {
        // A resend reuses the stored name and does nothing if there is none. It reports through
        // verificationResult rather than bizContentState, so the step does not change.
        if (TextUtils.isEmpty(this.curAccountName)) return;
        verificationResult.postValue(ResponseModel.ofLoading());
        registerRepository.requestVerificationOfForget(curAccountName,
                new OnRepositoryListener<CarrierActionResultModel>() {
                    @Override
                    public void onSuccess(CarrierActionResultModel model) {
                        verificationResult.postValue(ResponseModel.ofSuccess(model));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        verificationResult.postValue(ResponseModel.ofFailure(code, message));
                    }
                });
    }

    public void validateVerificationCode(String verificationCode) {
        // The code is not checked with the server here. It is only stored and sent together with
        // the new password in resetPassword.
        this.curVerificationCode = verificationCode;
        innerStep = STEP_RESET_PASSWORD;
        bizContentState.postValue(ResponseModel.ofSuccess(newForgetPwdFormState(innerStep)));
        formError.postValue(null);
    }

    public void resetPassword(String password) {
        Log.e("核对验证码", " 当前的用户名称："+curAccountName);
        // This guard returns without posting any state, so the screen gets no loading or failure
        // signal when the name or code is missing.
        if (TextUtils.isEmpty(curAccountName) || TextUtils.isEmpty(curVerificationCode)) return;
        bizContentState.postValue(ResponseModel.ofLoading());
        registerRepository.resetPassword(curAccountName, curVerificationCode, password,
                new OnRepositoryListener<CarrierActionResultModel>() {
                    @Override
                    public void onSuccess(CarrierActionResultModel model) {
                        // The password is stored only on success, so the completion state carries
                        // it to gotoLoginPage.
                        curPassword = password;
                        innerStep = STEP_COMPLETE;
                        bizContentState.postValue(ResponseModel.ofSuccess(newForgetPwdFormState(innerStep)));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        bizContentState.postValue(ResponseModel.ofFailure(code, message));
                    }
                });
    }
}
