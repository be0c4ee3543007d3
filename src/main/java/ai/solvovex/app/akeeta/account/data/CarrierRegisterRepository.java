/*
 * Wraps the SDK's phone register and reset-password providers behind OnRepositoryListener. Each
 * call builds a new provider and hands it an ActionCallback, which turns the SDK outcome into the
 * listener's success or failure. The singleton itself keeps no state between calls.
 */
package ai.solvovex.app.akeeta.account.data;

import ai.solvovex.app.akeeta.data.BaseRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.register.ArgPhoneRegisterProvider;
import com.dorrovo.argracesdk.resetpassword.ArgPhoneResetPasswordProvider;

/**
 * 注册与重置密码：请求验证码（注册 type 0，重置 type 2）、注册新账号、重置密码。
 * 回调在 SDK 的 IO 线程上返回。
 */
public class CarrierRegisterRepository extends BaseRepository {

    private static CarrierRegisterRepository instance;

    private CarrierRegisterRepository() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CarrierRegisterRepository getInstance() {
        if (instance == null) {
            instance = new CarrierRegisterRepository();
        }
        return instance;
    }

    public void requestVerificationOfRegister(String account, OnRepositoryListener<CarrierActionResultModel> listener) {
        new ArgPhoneRegisterProvider().fetchRegisterCode(account, new ActionCallback<>(listener));
    }

    public void registerNewAccount(String account, String password, String code,
                                   OnRepositoryListener<CarrierActionResultModel> listener) {
        // 注意参数顺序：registerNewer(authCode, mobile, password)
        new ArgPhoneRegisterProvider().registerNewer(code, account, password, new ActionCallback<>(listener));
    }

    public void requestVerificationOfForget(String account, OnRepositoryListener<CarrierActionResultModel> listener) {
        new ArgPhoneResetPasswordProvider().fetchResetCode(account, new ActionCallback<>(listener));
    }

    public void resetPassword(String account, String code, String password,
                              OnRepositoryListener<CarrierActionResultModel> listener) {
        // 注意参数顺序：passwordReset(mobile, password, authCode)
        new ArgPhoneResetPasswordProvider().passwordReset(account, password, code, new ActionCallback<>(listener));
    }

    /**
     * Reports any SDK success as a successful action and passes the server's code and message on.
     */
    private static class ActionCallback<T> implements ArgHttpCallback<T> {
        /**
         * May be null. Both callbacks then do nothing, so a caller can send a request without
         * listening for the outcome.
         */
        private final OnRepositoryListener<CarrierActionResultModel> listener;

        ActionCallback(OnRepositoryListener<CarrierActionResultModel> listener) {
            this.listener = listener;
        }

        @Override
        public void argHttpSuccessCallback(T result) {
            // The SDK's result value is dropped; the listener only learns that the action
            // succeeded.
            if (listener != null) {
                listener.onSuccess(CarrierActionResultModel.ofSuccessful());
            }
        }

        @Override
        public void argHttpFailureCallbak(ArgHTTPError error) {
            if (listener != null) {
                // A null error is reported as code -1 with a null message, so the listener still
                // receives a code in that case.
                if (error == null) {
                    listener.onFailure(-1, null);
                } else {
                    listener.onFailure(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }
    }
}
