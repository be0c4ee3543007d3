/*
 * Wraps the SDK's account calls (sign-in, sign-out, version check, phone codes, language and
 * account cancel) and turns each SDK callback into a call on the repository's listener. A
 * successful login stores the user name in the encrypted "LOGIN_USER_CONFIG" store and the
 * authorization as JSON in the SDK's encrypted storage under "STORAGE_LOGIN_USER".
 * loadLoggedInAuthorization reads that entry back and can refresh it in the background, and logout
 * deletes it. Results arrive later through callbacks; an exception thrown while a call is being
 * started is only logged, and the listener is then never called.
 */
package ai.solvovex.app.akeeta.account.data;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.account.data.model.LoggedInUser;
import ai.solvovex.app.akeeta.data.BaseDataSource;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.RegexUtil;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.dorrovo.argracesdk.ArgLoginManager;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgStorage;
import com.dorrovo.argracesdk.common.ArgCommonManager;
import com.dorrovo.argracesdk.login.ArgApplicationVersionProvider;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.login.ArgCacheProvider;
import com.dorrovo.argracesdk.login.ArgEmailAuthProvider;
import com.dorrovo.argracesdk.login.ArgLoginOutProvider;
import com.dorrovo.argracesdk.login.ArgPhoneAuthProvider;
import com.dorrovo.argracesdk.login.ArgPhoneCodeAuthProvider;
import com.dorrovo.argracesdk.login.entity.AppVersionEntity;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;

import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;

public class CarrierLoginDataSource extends BaseDataSource {
    private final static String TAG = CarrierLoginDataSource.class.getSimpleName();

    public void login(String userName, String password, String phoneAuthCode, String jPushRegisterId,
                      CarrierLoginRepository.LoginListener listener) {
        LoggedInUser model = new LoggedInUser(userName, password);
        try {
            ArgLoginManager.initialize().login(
                !TextUtils.isEmpty(phoneAuthCode) ?
                    new ArgPhoneCodeAuthProvider(userName, phoneAuthCode, jPushRegisterId) :
                    (RegexUtil.isEmail(userName) ?
                        new ArgEmailAuthProvider(userName, password) :
                        new ArgPhoneAuthProvider(userName, password, "", jPushRegisterId)),
                new ArgHttpCallback<ArgAuthorization>() {

                    @Override
                    public void argHttpSuccessCallback(ArgAuthorization argAuthorization) {
                        // 连接WebSocket
                        MainApplication.getMainApplication().initWebSocketPush();
                        // A null authorization still counts as success: the user name is saved,
                        // the model keeps no token, and saveLoggedInAuthorization returns early,
                        // so nothing is written to "STORAGE_LOGIN_USER".
                        if (argAuthorization != null) {
                            model.setupAccessToken(argAuthorization.getAccessToken());
                        }
                        saveLoggedInUser(model);
                        saveLoggedInAuthorization(argAuthorization);
                        if (listener != null) {
                            // The raw authorization is passed along so the repository can decide
                            // from its user name and token whether to mark the session logged in.
                            listener.onLoginComplete(new CarrierResult.Success<>(model), argAuthorization);
                        }
                    }

                    @Override
                    public void argHttpFailureCallbak(ArgHTTPError e) {
                        // The error stays on the local model; the listener receives only the
                        // ArgHTTPError wrapped in a Failure, with no authorization.
                        model.setupError(e);
                        if (listener != null) {
                            listener.onLoginComplete(new CarrierResult.Failure<>(e), null);
                        }
                    }
                });
        } catch (Exception e) {
            // Only exceptions thrown while the request is being started land here, and the
            // listener is not told about them.
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Local data is wiped only after the server confirms sign-out; on failure everything stays
     * stored and the listener gets a Failure carrying an empty string.
     */
    public void logout(CarrierLoginRepository.LogoutListener listener) {
        try {
            new ArgLoginOutProvider().signOut(new ArgHttpCallback<Object>() {
                @Override
                public void argHttpSuccessCallback(Object result) {
                    MainApplication.getMainApplication().disconnectWebSocket();
                    MainApplication.getMainApplication().unbindAccount(null);
                    MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").clear();//登录的用户信息
                    MMKVUtils.getCryptInstance("HOME_CONFIG").clear();//家庭信息
                    SPUtils.getInstance("sp_name_message_count").clear();
                    // Runs after the clear above, so the home id key ends up present with an empty
                    // value rather than absent.
                    MMKVUtils.getCryptInstance("HOME_CONFIG").put("CURRENT_TUYA_HOME_ID", "");
                    // Removing this entry makes loadLoggedInAuthorization return null from now on,
                    // so the repository's cacheLoginAvailable reports false.
                    new ArgStorage().deleteEncryptData("STORAGE_LOGIN_USER");
                    // ... and the SDK session's copy of it, so that no call made before the next
                    // sign-in goes out, or is refreshed, with this user's withdrawn token.
                    ArgSessionManager.sharedInstance().configAuthorization(null);
                    if (listener != null) {
                        listener.onLogoutComplete(new CarrierResult.Success<>(""));
                    }
                }

                @Override
                public void argHttpFailureCallbak(ArgHTTPError e) {
                    if (listener != null) {
                        listener.onLogoutComplete(new CarrierResult.Failure<>(""));
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Only a successful check reaches the listener; the failure callback is empty, so on an error
     * the listener is never called.
     */
    public void checkAppVersion(String appVersion, OnRepositoryListener<AppVersionEntity> listener) {
        try {
            new ArgApplicationVersionProvider().checkAppVersion(appVersion, new ArgHttpCallback<AppVersionEntity>() {
                @Override
                public void argHttpSuccessCallback(AppVersionEntity result) {
                    listener.onSuccess(result);
                }

                @Override
                public void argHttpFailureCallbak(ArgHTTPError e) {
                }
            });
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * The provider gets an empty code because requesting one needs only the number. There is no
     * try/catch here, and the listener is called without a null check, so it must be non-null.
     */
    public void fetchCode(String phoneNum, int codeType, final CarrierLoginRepository.CodeListener listener) {
        new ArgPhoneCodeAuthProvider(phoneNum, "").fetchCode(
            phoneNum, codeType, new ArgHttpCallback<Object>() {
                @Override
                public void argHttpSuccessCallback(Object o) {
                    listener.onCodeComplete(new CarrierResult.Success<>(""));
                }

                @Override
                public void argHttpFailureCallbak(ArgHTTPError e) {
                    listener.onCodeComplete(new CarrierResult.Failure<>(e));
                }
            }
        );
    }

    /**
     * Same shape as fetchCode. The listener must be non-null, and a failure passes the SDK's
     * ArgHTTPError through unchanged.
     */
    public void verificationCode(String phoneNum, String verificationCode, final CarrierLoginRepository.CodeListener listener) {
        new ArgPhoneCodeAuthProvider(phoneNum, verificationCode).verificationCode(
            phoneNum, verificationCode, new ArgHttpCallback<Object>() {
                @Override
                public void argHttpSuccessCallback(Object o) {
                    listener.onCodeComplete(new CarrierResult.Success<>(""));
                }

                @Override
                public void argHttpFailureCallbak(ArgHTTPError e) {
                    listener.onCodeComplete(new CarrierResult.Failure<>(e));
                }
            });
    }

    /**
     * Only the user name is persisted; the password in the model is never written to storage.
     */
    private void saveLoggedInUser(LoggedInUser model) {
        if (model != null) {
            MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").put("LOGIN_USER_NAME", model.getUserName());
        }
    }

    /**
     * A null authorization is skipped, so it never overwrites a stored one. Serialization or
     * storage errors are logged and swallowed.
     */
    public void saveLoggedInAuthorization(ArgAuthorization authorization) {
        if (authorization == null) {
            return;
        }

        try {
            Gson gson = new Gson();
            ArgStorage storage = new ArgStorage();
            storage.saveEncryptData(
                "STORAGE_LOGIN_USER",
                gson.toJson(authorization)
            );
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Returns null when nothing is stored or the JSON parses to null. With tryRefresh false it
     * returns the stored copy. With true it starts a refresh and returns the old copy at once,
     * without waiting; the new token reaches storage only when the refresh succeeds. If an
     * exception occurs after parsing, the parsed copy is still returned.
     */
    public ArgAuthorization loadLoggedInAuthorization(boolean tryRefresh) {
        ArgAuthorization oldAuthorization = null;
        try {
            ArgStorage storage = new ArgStorage();
            String data = storage.getDecrytData("STORAGE_LOGIN_USER");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            Gson gson = new Gson();
            oldAuthorization = gson.fromJson(data, ArgAuthorization.class);
            if (oldAuthorization == null) {
                return null;
            }
            if (!tryRefresh) {
                return oldAuthorization;
            }

            // refresh accessToken
            new ArgCacheProvider(oldAuthorization).authenticate(
                ArgLoginManager.initialize(),
                new ArgHttpCallback<ArgAuthorization>() {
                    @Override
                    public void argHttpSuccessCallback(ArgAuthorization authorization) {
                        String data = gson.toJson(authorization);
                        // save authorization again
                        storage.saveEncryptData("STORAGE_LOGIN_USER", data);
                    }

                    @Override
                    public void argHttpFailureCallbak(ArgHTTPError error) {
                        Log.d(TAG, "ArgCacheProvider authenticate failed: " +
                            (error != null ? error.getErrorMsg() : "unknown"));
                        // logout -> clean cache and send api
                        CarrierLoginRepository.getInstance().gotoLoginPage();
                    }
                });
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
        }
        return oldAuthorization;
    }

    public void setUserLanguage(OnRepositoryListener<Object> listener) {
        new ArgCommonManager().setUserLanguage(new InnerArgHttpCallback<Object>(listener) {
            @Override
            public void argHttpSuccessCallback(Object o) {
                listener.onSuccess(o);
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                listener.onSuccess(error);
            }
        });
    }

    /**
     * Asks the server whether this account may be cancelled (households with other members block
     * it), then, in destroyAccount, cancels it. CommonService has no dedicated cancel method, so
     * both reuse checkDestroyAccountPermission with their own path.
     */
    public void checkDestroyPermission(OnRepositoryListener<Object> listener) {
        postAccountAction("/api/v1/user/search_cancel_permission", listener);
    }

    public void destroyAccount(OnRepositoryListener<Object> listener) {
        postAccountAction("/api/v1/user/cancel_account", listener);
    }

    /**
     * Both account actions post an empty body to the given path through the same service method.
     * The request is subscribed on the io scheduler, and nothing here moves the callbacks to
     * another thread.
     */
    private void postAccountAction(String path, OnRepositoryListener<Object> listener) {
        ArgHTTPClient.userServiceClient().sServerInstance
            .checkDestroyAccountPermission(path, new HashMap<>())
            .subscribeOn(Schedulers.io())
            .subscribe(new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object data) {
                    listener.onSuccess(data);
                }

                @Override
                public void onFailure(ArgHTTPError e) {
                    // Wraps the listener in a SimpleArgHttpCallback so that failures go through
                    // that class's failure handling.
                    new SimpleArgHttpCallback<>(listener).argHttpFailureCallbak(e);
                }
            });
    }
}
