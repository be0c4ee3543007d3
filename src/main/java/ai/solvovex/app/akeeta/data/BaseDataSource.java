/*
 * Adapts the SDK's asynchronous callbacks to OnRepositoryListener for the data sources built on
 * this class. On failure, each adapter checks whether the error code is TOKEN_INVALID. If it is,
 * the adapter asks ArgBaseAuthProvider to refresh the session's authorization. A refreshed
 * authorization is stored through the login repository, and a refresh that also fails with
 * TOKEN_INVALID shows a message and sends the user to the login page. The listener's onFailure is
 * called right after the refresh is started, whatever the refresh's outcome. The abstract Inner
 * adapters leave success handling to subclasses, and the final Simple adapters forward the result
 * unchanged.
 */
package ai.solvovex.app.akeeta.data;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneDataSource;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.blankj.utilcode.util.ToastUtils;
import com.dorrovo.argracesdk.ArgCommonCallback;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.login.ArgBaseAuthProvider;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

public abstract class BaseDataSource extends BoneDataSource {

    /**
     * Static so the nested static callback classes can reach the login repository when a refresh
     * succeeds or fails.
     */
    public static CarrierLoginRepository getLoginRepository() {
        return CarrierLoginRepository.getInstance();
    }

    /**
     * Adapter for ArgCommonCallback, whose failure argument is an untyped Object; subclasses
     * supply argSuccessCallback.
     */
    public abstract static class InnerArgCommonCallback<T> implements ArgCommonCallback<T, Object> {

        protected OnRepositoryListener listener;

        public InnerArgCommonCallback(OnRepositoryListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void argHttpFailureCallbak(Object error) {
            // Only ArgHTTPError failures are understood; a null or any other object is reported to
            // the listener as code -1 with a null message.
            ArgHTTPError httpError = null;
            if (error != null && (error instanceof ArgHTTPError)) {
                httpError = (ArgHTTPError) error;
                if (httpError.getErrorCode() == ArgHTTPError.ErrorType.TOKEN_INVALID.getErrorCode()) {
                    doRefreshToken();
                }
            }

            if (listener != null) {
                boolean hasError = httpError != null;
                int errorCode = hasError ? httpError.getErrorCode() : -1;
                String errorMsg = hasError ? httpError.getErrorMsg() : null;

                listener.onFailure(errorCode, errorMsg);
            }
        }

        private void doRefreshToken() {
            // The refresh sends the authorization currently held by ArgSessionManager; a non-null
            // result replaces the logged-in authorization, and a null result is ignored.
            new ArgBaseAuthProvider().refreshUserToken(ArgSessionManager.sharedInstance().getAuthorization(), new ArgHttpCallback<ArgAuthorization>() {

                @Override
                public void argHttpSuccessCallback(ArgAuthorization result) {
                    if (result != null) {
                        getLoginRepository().refreshLoggedInAuthorization(result);
                    }
                }

                @Override
                public void argHttpFailureCallbak(ArgHTTPError error) {
                    boolean hasError = error != null;
                    // Only a TOKEN_INVALID failure of the refresh itself ends the session; other
                    // refresh failures are ignored and the current authorization stays in place.
                    if (hasError && (error.getErrorCode() == ArgHTTPError.ErrorType.TOKEN_INVALID.getErrorCode())) {
                        // In this adapter the toast is shown without checking whether the app is
                        // in the foreground.
                        ToastUtils.showLong(MainApplication.getAppContext().getString(R.string.token_invalid));
                        getLoginRepository().gotoLoginPage();
                    }
                }
            });
        }
    }

    public static final class SimpleArgCommonCallback<T> extends InnerArgCommonCallback<T> {

        public SimpleArgCommonCallback(OnRepositoryListener<T> listener) {
            super(listener);
        }

        @Override
        public void argSuccessCallback(T result) {
            if (listener != null) {
                listener.onSuccess(result);
            }
        }
    }


    /**
     * Same failure handling as InnerArgCommonCallback, but for ArgHttpCallback, whose failure
     * argument is already typed as ArgHTTPError.
     */
    public static abstract class InnerArgHttpCallback<T> implements ArgHttpCallback<T> {

        protected OnRepositoryListener<T> listener;

        public InnerArgHttpCallback(OnRepositoryListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void argHttpFailureCallbak(ArgHTTPError error) {
            boolean hasError = error != null;
            if (hasError && (error.getErrorCode() == ArgHTTPError.ErrorType.TOKEN_INVALID.getErrorCode())) {
                doRefreshToken();
            }

            if (listener != null) {
                // A null error gives code -1 and a null message, matching the common-callback
                // adapter.
                int errorCode = hasError ? error.getErrorCode() : -1;
                String errorMsg = hasError ? error.getErrorMsg() : null;

                listener.onFailure(errorCode, errorMsg);
            }
        }

        private void doRefreshToken() {
            new ArgBaseAuthProvider().refreshUserToken(ArgSessionManager.sharedInstance().getAuthorization(), new ArgHttpCallback<ArgAuthorization>() {

                @Override
                public void argHttpSuccessCallback(ArgAuthorization result) {
                    if (result != null) {
                        getLoginRepository().refreshLoggedInAuthorization(result);
                    }
                }

                @Override
                public void argHttpFailureCallbak(ArgHTTPError error) {
                    boolean hasError = error != null;
                    if (hasError && (error.getErrorCode() == ArgHTTPError.ErrorType.TOKEN_INVALID.getErrorCode())) {
                        // The toast appears only when ToastUtil reports the app running in the
                        // foreground; the jump to the login page happens either way.
                        if (ToastUtil.isRunningForeground(MainApplication.getMainApplication())) {
                            ToastUtils.showLong(MainApplication.getAppContext().getString(R.string.token_invalid));
                        }
                        getLoginRepository().gotoLoginPage();
                    }
                }
            });
        }
    }

    /**
     * Forwards the typed success result unchanged, for calls whose result needs no reshaping.
     */
    public static final class SimpleArgHttpCallback<T> extends InnerArgHttpCallback<T> {

        public SimpleArgHttpCallback(OnRepositoryListener<T> listener) {
            super(listener);
        }

        @Override
        public void argHttpSuccessCallback(T result) {
            if (listener != null) {
                listener.onSuccess(result);
            }
        }
    }

}
