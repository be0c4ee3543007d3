/*
 * Runs a multi-step account registration (account, verification code, password, completion) and
 * publishes each step to the screen through LiveData. Callers first call init, which picks the
 * normal flow or, when a code is passed, the flow that starts at password entry.
 * requestVerificationCode and registerNewAccount go to the repository and store the account name,
 * password and step that later content states copy. innerStep is the shared cursor that goBackStep
 * and the repository callbacks move. codeFormError is shared by the password and verification-code
 * checks, so whichever ran last decides its value.
 */
package ai.solvovex.app.akeeta.account.ui.register;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.data.CarrierRegisterRepository;
import ai.solvovex.app.akeeta.account.ui.CarrierInputCodeBizManager;
import ai.solvovex.app.akeeta.account.ui.CarrierPasswordInputProtocol;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.utils.RegexUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;
import ai.solvovex.app.akeetabone.widget.VerificationCodeView;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.family.entity.ArgHouseInfo;

/**
 * func: 基于Carrier / LiveData 注册流程的 ViewModel
 */
public class CarrierRegisterViewModel extends BoneViewModel implements CarrierInputCodeBizManager, CarrierPasswordInputProtocol {

    /**
     * Step values are consecutive so that goBackStep can move back by decrementing;
     * STEP_INPUT_PASSWORD stands apart from that sequence.
     */
    public static final int STEP_INPUT_ACCOUNT = 1;     // 步骤1：输入账号
    public static final int STEP_INPUT_VERIFICATION = 2;// 步骤2：输入验证码
    public static final int STEP_COMPLETE = 3;          // 步骤3： 注册完成

    public static final int STEP_INPUT_PASSWORD = 12;   // 步骤12： 设置密码

    public static final int TYPE_NORMAL = 0;            // 流程：正常注册流程
    public static final int TYPE_CODE_REGISTER = 2;     // 流程：携带验证码注册

    private MutableLiveData<CarrierRegisterFormState> registerFormState = new MutableLiveData<>();
    private MutableLiveData<ResponseModel<CarrierRegisterContentState>> contentState = new MutableLiveData<>();
    private MutableLiveData<Integer> codeFormError = new MutableLiveData<>(null);
    private MutableLiveData<ResponseModel<CarrierActionResultModel>> verificationResult = new MutableLiveData<>();


    private CarrierRegisterRepository registerRepository;
    private CarrierFamilyRepository mFamilyRepository;

    private String curAccountName;
    private String curPassword;
    private String curCode;
    /**
     * Set only by init; it records which flow was chosen.
     */
    private int type = TYPE_NORMAL;

    /**
     * Starts at the account step and advances only in repository success callbacks, never in init.
     */
    private int innerStep = STEP_INPUT_ACCOUNT;

    public CarrierRegisterViewModel(Application application) {
        super(application);
        registerRepository = CarrierRegisterRepository.getInstance();
        mFamilyRepository = CarrierFamilyRepository.getInstance();
    }

    public void init(String accountName) {
        init(accountName, null);
    }

    /**
     * An empty or null code selects the normal flow and shows the account step; otherwise the code
     * is kept in curCode and the password step is shown. For example, init("a", "123456") posts
     * STEP_INPUT_PASSWORD and later onNext registers with "123456".
     */
    public void init(String newAccountName, String code) {
        curAccountName = newAccountName;
        if (TextUtils.isEmpty(code)) {
            type = TYPE_NORMAL;
            contentState.postValue(
                    ResponseModel.ofSuccess(newRegisterContentState(STEP_INPUT_ACCOUNT)));
        } else {
            type = TYPE_CODE_REGISTER;
            curCode = code;
            contentState.postValue(
                    ResponseModel.ofSuccess(newRegisterContentState(STEP_INPUT_PASSWORD)));
        }
    }

    public String getCurAccountName() {
        return curAccountName;
    }

    /**
     * Copies the account name and password held when it is called, so the state reflects the
     * latest successful request.
     */
    private CarrierRegisterContentState newRegisterContentState(int step) {
        CarrierRegisterContentState contentState = new CarrierRegisterContentState(step);
        contentState.setAccountName(curAccountName);
        contentState.setPassword(curPassword);
        return contentState;
    }

    public LiveData<CarrierRegisterFormState> getRegisterFormState() {
        return registerFormState;
    }

    public LiveData<ResponseModel<CarrierRegisterContentState>> getContentState() {
        return contentState;
    }


    /**
     * Each result holds -1 when the field was not checked, 0 when it passed, or a string resource
     * id when it failed. The form is valid only when all three are 0. Any other value becomes null
     * in the error state, so no message is shown for it. For example, an empty password leaves
     * passwordRes at -1: the form is invalid but no password error is shown. This method uses
     * setValue, so it has to run on the main thread.
     */
    public void registerDataChanged(String phoneCode, String userName, String password, boolean isAgreed) {
        boolean userNameEmpty = TextUtils.isEmpty(userName);
        boolean phoneCodeEmpty = TextUtils.isEmpty(phoneCode);
        boolean passwordEmpty = TextUtils.isEmpty(password);


        int userNameRes = -1;
        int passwordRes = -1;
        int agreementRes = -1;

        // The username rule runs only when both userName and phoneCode are non-empty, and it
        // is applied to userName.
        if (!userNameEmpty && !phoneCodeEmpty) {
            userNameRes = RegexUtil.isValidPhoneUserName(userName) ? 0 : R.string.invalid_username;
        }

        if (!passwordEmpty) {
            passwordRes = RegexUtil.isValidPassword(password) ? 0 : R.string.forget_pwd_label_pwd_content_rule;
        }

        if (isAgreed) {
            agreementRes = 0;
        }

        if (userNameRes == 0 && passwordRes == 0 && agreementRes == 0) {
            registerFormState.setValue(new CarrierRegisterFormState(true));
        } else {
            registerFormState.setValue(new CarrierRegisterFormState(userNameRes > 0 ? userNameRes : null,
                    passwordRes > 0 ? passwordRes : null,
                    agreementRes > 0 ? agreementRes : null));
        }
    }

    /**
     * From STEP_INPUT_VERIFICATION (2) this moves back to STEP_INPUT_ACCOUNT (1) and posts that
     * step again with the stored account and password. Returns false so the caller can handle back
     * navigation itself on the first and final steps.
     */
    public boolean goBackStep() {
        // 特殊处理的步骤不支持回退
        if (innerStep == STEP_INPUT_ACCOUNT || innerStep == STEP_COMPLETE) {
            return false;
        }

        innerStep--;
        contentState.postValue(ResponseModel.ofSuccess(newRegisterContentState(innerStep)));
        return true;
    }

    @Override
    public LiveData<Integer> getFormError() {
        return codeFormError;
    }

    @Override
    public void onNext(String curPassword) {
        this.curPassword = curPassword;
        this.gotoNextOnCompleteCode(curCode);
    }

    @Override
    public void refreshPasswordDataChanged(CharSequence password) {
        if (TextUtils.isEmpty(password)) {
            codeFormError.postValue(null);
        } else {
            // 0 means the password is valid; a resource id means it breaks the password rule. An
            // empty input clears the error.
            codeFormError.postValue(RegexUtil.isValidPassword(password) ? 0 : R.string.forget_pwd_label_pwd_content_rule);
        }
    }

    @Override
    public LiveData<ResponseModel<CarrierActionResultModel>> getVerificationResult() {
        return verificationResult;
    }

    @Override
    public void refreshVerificationDataChanged(CharSequence verificationCode) {
        if (TextUtils.isEmpty(verificationCode)) {
            codeFormError.postValue(null);
        } else {
            // Here -1 only marks an incomplete code and carries no message id; 0 means exactly
            // VERIFICATION_CODE_LENGTH characters were entered.
            codeFormError.postValue((verificationCode.length() == VerificationCodeView.CODE_LENGTH) ? 0 : -1);
        }
    }

    @Override
    public void gotoNextOnCompleteCode(String code) {
        registerNewAccount(code);
    }

    @Override
    public void requestVerificationCodeAgain() {
        if (TextUtils.isEmpty(curAccountName)) {
            return;
        }
        verificationResult.postValue(ResponseModel.ofLoading());
        registerRepository.requestVerificationOfRegister(curAccountName, new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel result) {
                verificationResult.postValue(ResponseModel.ofSuccess(result));
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                verificationResult.postValue(ResponseModel.ofFailure(errno, errmsg));
            }
        });
    }

    /**
     * The account and password are stored only when the request succeeds, and only then does the
     * step move to verification and the stale code error get cleared. On failure only the account
     * name is kept, and the failure carries the state of the current step so the screen can stay
     * on its form.
     */
    public void requestVerificationCode(String accountName, String password) {
        contentState.postValue(ResponseModel.ofLoading());
        registerRepository.requestVerificationOfRegister(accountName, new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel result) {
                curAccountName = accountName;
                curPassword = password;
                innerStep = STEP_INPUT_VERIFICATION;
                contentState.postValue(ResponseModel.ofSuccess(newRegisterContentState(innerStep)));
                codeFormError.postValue(null);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                curAccountName = accountName;
                ResponseModel<CarrierRegisterContentState> responseModel = ResponseModel.ofFailure(errno, errmsg);
                responseModel.setData(newRegisterContentState(innerStep));
                contentState.postValue(responseModel);
            }
        });
    }

    /**
     * Sends the stored account name and password with the given code. On success the step moves to
     * STEP_COMPLETE. On failure no step state is attached, unlike requestVerificationCode.
     */
    public void registerNewAccount(String verificationCode) {
        contentState.postValue(ResponseModel.ofLoading());
        registerRepository.registerNewAccount(curAccountName, curPassword, verificationCode, new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel result) {
                innerStep = STEP_COMPLETE;
                contentState.postValue(ResponseModel.ofSuccess(newRegisterContentState(innerStep)));
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                contentState.postValue(ResponseModel.ofFailure(errno, errmsg));
            }
        });
    }

    private void initNewHouse(String accountName) {
        mFamilyRepository.initNewHouse(accountName, new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                innerStep = STEP_COMPLETE;
                contentState.postValue(ResponseModel.ofSuccess(newRegisterContentState(innerStep)));
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                contentState.postValue(ResponseModel.ofFailure(errno, errmsg));
            }
        });
    }


    private void addNewHouse(String newHouseName) {
        mFamilyRepository.addHouse(newHouseName, null, null, null, null, null, new OnRepositoryListener<ArgHouseInfo>() {
            @Override
            public void onSuccess(ArgHouseInfo result) {
                innerStep = STEP_COMPLETE;
                contentState.postValue(ResponseModel.ofSuccess(newRegisterContentState(innerStep)));
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                contentState.postValue(ResponseModel.ofFailure(errno, errmsg));
            }
        });
    }
}
