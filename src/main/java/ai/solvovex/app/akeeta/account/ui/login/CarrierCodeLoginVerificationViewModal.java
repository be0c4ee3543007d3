/*
 * Serves both modes behind CarrierInputCodeBizManager. mode decides whether a resend asks the
 * register repository for a register code or the login repository for a type 1 code. It also
 * decides whether a complete code logs in or is verified and passed on to registration. Completion
 * requests first set a loading value on the calling thread. Every repository listener posts its
 * result, so observers receive it on the main thread. init sets the account and mode and, in
 * register mode, sends a code immediately.
 */
package ai.solvovex.app.akeeta.account.ui.login;

import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.account.data.CarrierRegisterRepository;
import ai.solvovex.app.akeeta.account.data.model.LoggedInUser;
import ai.solvovex.app.akeeta.account.ui.CarrierInputCodeBizManager;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;
import ai.solvovex.app.akeetabone.widget.VerificationCodeView;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * 验证码登录 / 验证码注册。
 * Mode 3 (code login): the login screen has already sent a login code (type 1); a complete code
 * logs in. Mode 4 (code register): the account is not registered, so a register code (type 0) is
 * sent here; a complete code is checked and then handed on to registration.
 */
public class CarrierCodeLoginVerificationViewModal extends BoneViewModel implements CarrierInputCodeBizManager {

    /**
     * These values arrive as the mode extra; any value other than MODE_CODE_REGISTER behaves as
     * code login.
     */
    public static final int MODE_CODE_LOGIN = 3;
    public static final int MODE_CODE_REGISTER = 4;

    /**
     * Starts at null, which is the empty-input state of the getFormError contract.
     */
    private final MutableLiveData<Integer> formError = new MutableLiveData<>(null);
    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> verificationResult = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<String>> loginResult = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<String>> registerCode = new MutableLiveData<>();

    private final CarrierLoginRepository loginRepository;
    private final CarrierRegisterRepository registerRepository;
    private String curAccountName;
    /**
     * Stays on code login until init runs.
     */
    private int mode = MODE_CODE_LOGIN;

    public CarrierCodeLoginVerificationViewModal(Application application) {
        super(application);
        loginRepository = CarrierLoginRepository.getInstance();
        registerRepository = CarrierRegisterRepository.getInstance();
    }

    public void init(String accountName, int mode) {
        this.curAccountName = accountName;
        this.mode = mode;
        // Only register mode sends from here, so calling init twice in register mode sends a
        // second code.
        if (mode == MODE_CODE_REGISTER) {
            requestVerificationCodeAgain();
        }
    }

    /**
     * Success carries the access token of the code login.
     */
    public LiveData<ResponseModel<String>> getLoginResult() {
        return loginResult;
    }

    /**
     * Success carries the checked code, to register the account with.
     */
    public LiveData<ResponseModel<String>> getRegisterCode() {
        return registerCode;
    }

    @Override
    public LiveData<ResponseModel<CarrierActionResultModel>> getVerificationResult() {
        return verificationResult;
    }

    @Override
    public LiveData<Integer> getFormError() {
        return formError;
    }

    @Override
    public String getCurAccountName() {
        return curAccountName;
    }

    @Override
    public void refreshVerificationDataChanged(CharSequence verificationCode) {
        // Empty input posts null. Otherwise the result is 0 for exactly CODE_LENGTH characters and
        // -1 for any other length, so a code one character short gives -1.
        if (TextUtils.isEmpty(verificationCode)) {
            formError.postValue(null);
        } else {
            formError.postValue(verificationCode.length() == VerificationCodeView.CODE_LENGTH ? 0 : -1);
        }
    }

    @Override
    public void requestVerificationCodeAgain() {
        // Without an account nothing is sent and no result is posted, so the fragment's countdown
        // does not restart.
        if (TextUtils.isEmpty(curAccountName)) {
            return;
        }
        OnRepositoryListener<CarrierActionResultModel> listener = new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel result) {
                verificationResult.postValue(ResponseModel.ofSuccess(result));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                verificationResult.postValue(ResponseModel.ofFailure(errorCode, errorMessage));
            }
        };
        if (mode == MODE_CODE_REGISTER) {
            registerRepository.requestVerificationOfRegister(curAccountName, listener);
        } else {
            loginRepository.fetchCode(curAccountName, 1, listener);
        }
    }

    @Override
    public void gotoNextOnCompleteCode(String code) {
        if (mode == MODE_CODE_REGISTER) {
            // setValue requires the main thread, while the listener below posts from the SDK's
            // thread.
            registerCode.setValue(ResponseModel.ofLoading());
            // Only checks the code. On success the same code string is posted for the register
            // step, because the check's result model is not used here.
            loginRepository.verificationCode(curAccountName, code, new OnRepositoryListener<CarrierActionResultModel>() {
                @Override
                public void onSuccess(CarrierActionResultModel result) {
                    registerCode.postValue(ResponseModel.ofSuccess(code));
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    registerCode.postValue(ResponseModel.ofFailure(errorCode, errorMessage));
                }
            });
        } else {
            loginResult.setValue(ResponseModel.ofLoading());
            // The password is passed as null and the code is given as the credential.
            loginRepository.login(curAccountName, null, code, new OnRepositoryListener<LoggedInUser>() {
                @Override
                public void onSuccess(LoggedInUser result) {
                    // Only the access token reaches the screen; the rest of the LoggedInUser is
                    // dropped.
                    loginResult.postValue(ResponseModel.ofSuccess(result.getAccessToken()));
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    loginResult.postValue(ResponseModel.ofFailure(errorCode, errorMessage));
                }
            });
        }
    }
}
