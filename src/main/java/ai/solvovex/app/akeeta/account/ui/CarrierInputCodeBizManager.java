package ai.solvovex.app.akeeta.account.ui;

import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import androidx.lifecycle.LiveData;

/**
 * 验证码输入步骤（CarrierInputCodeFragment）与宿主 ViewModel 之间的约定。
 */
public interface CarrierInputCodeBizManager {

    /**
     * A response here means a code was (re)sent: the step restarts its countdown.
     */
    LiveData<ResponseModel<CarrierActionResultModel>> getVerificationResult();

    /**
     * null: empty input, 0: valid, other: string resource id or -1 for an incomplete code.
     */
    LiveData<Integer> getFormError();

    void refreshVerificationDataChanged(CharSequence verificationCode);

    void requestVerificationCodeAgain();

    void gotoNextOnCompleteCode(String code);

    /**
     * The account the code was sent to.
     */
    String getCurAccountName();
}
