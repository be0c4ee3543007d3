/*
 * Singleton that the UI calls for account actions; it forwards each to CarrierLoginDataSource and
 * turns every CarrierResult into an onSuccess call or an onFailure call with an error code and
 * message. It keeps an in-memory loggedIn flag, set after a login whose authorization has both a
 * user name and a token and cleared after a successful logout. It also holds mGotoLogin, which
 * blocks repeated redirects to the login page until the next successful login. The stored user
 * name is read from the same encrypted store the data source writes at login.
 */
package ai.solvovex.app.akeeta.account.data;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.account.data.model.LoggedInUser;
import ai.solvovex.app.akeeta.account.ui.login.CarrierLoginActivity;
import ai.solvovex.app.akeeta.data.BaseRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.push.CarrierPushManager;
import ai.solvovex.app.akeeta.utils.ApplicationUpdateUtils;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.login.entity.AppVersionEntity;
import com.dorrovo.argracesdk.network.ArgHTTPError;

import java.util.concurrent.atomic.AtomicBoolean;

public class CarrierLoginRepository extends BaseRepository {

    /**
     * The first getInstance call fixes the data source; later calls that pass another data source
     * get the existing instance, and the argument is ignored.
     */
    private static CarrierLoginRepository instance;

    private CarrierLoginDataSource dataSource;

    /**
     * Held only in memory, so it starts false in every new process even when a stored
     * authorization exists; cacheLoginAvailable checks storage instead.
     */
    private boolean loggedIn = false;

    /**
     * True from the moment gotoLoginPage starts a redirect until the next successful login, so
     * token failures arriving in between cause no extra redirects.
     */
    private AtomicBoolean mGotoLogin = new AtomicBoolean(false);

    public interface LoginListener {
        void onLoginComplete(CarrierResult<LoggedInUser> loginResult, ArgAuthorization auth);
    }

    public interface LogoutListener {
        void onLogoutComplete(CarrierResult<String> result);
    }

    public interface CodeListener {
        void onCodeComplete(CarrierResult<String> result);
    }

    // private constructor : singleton access
    private CarrierLoginRepository(CarrierLoginDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static CarrierLoginRepository getInstance() {
        if (instance != null) {
            return instance;
        }
        return getInstance(new CarrierLoginDataSource());
    }

    public static CarrierLoginRepository getInstance(CarrierLoginDataSource dataSource) {
        if (instance == null) {
            instance = new CarrierLoginRepository(dataSource);
        }
        return instance;
    }

    /**
     * Only ever sets the flag to true. An authorization with an empty user name or token, or a
     * null one, leaves the current value unchanged.
     */
    private void setLoggedInAuthorization(ArgAuthorization auth) {
        if (auth != null &&
            !TextUtils.isEmpty(auth.getUserName()) &&
            !TextUtils.isEmpty(auth.getAccessToken())) {
            this.loggedIn = true;
        }
    }

    public String getLoggedInUserName() {
        return MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME");
    }

    public String getLoggedInPassword() {
        return "";
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean logedin) {
        loggedIn = logedin;
    }

    /**
     * True as soon as a stored authorization parses; with tryRefresh the refresh result arrives
     * later, so a failing refresh does not change this return value.
     */
    public boolean cacheLoginAvailable(boolean tryRefresh) {
        return dataSource.loadLoggedInAuthorization(tryRefresh) != null;
    }

    public void login(String username, String password, final OnRepositoryListener<LoggedInUser> callback) {
        login(username, password, null, callback);
    }

    public void login(String username, String password, String authCode, final OnRepositoryListener<LoggedInUser> callback) {
        // login in the background, handle in job complete events because it's an asynchronous action
        if (MainApplication.jPushRegisterId == null || MainApplication.jPushRegisterId.isEmpty()) {
            MainApplication.getMainApplication().reSetJPushRegisterId();
        }

        dataSource.login(username, password, authCode, MainApplication.jPushRegisterId, (result, auth) -> {
            if (result instanceof CarrierResult.Success) {
                setLoggedInAuthorization(auth);
                // Clearing the guard lets a later token failure redirect to the login page again.
                mGotoLogin.set(false);
                if (callback != null) {
                    callback.onSuccess(((CarrierResult.Success<LoggedInUser>) result).getData());
                }
            } else if (callback != null) {
                // Defaults apply when the failure holds something other than an ArgHTTPError: the
                // callback then gets -1 and a null message.
                int errorCode = -1;
                String errorMessage = null;
                if (result instanceof CarrierResult.Failure) {
                    Object error = ((CarrierResult.Failure<?>) result).getError();
                    if (error instanceof ArgHTTPError) {
                        ArgHTTPError httpError = (ArgHTTPError) error;
                        errorMessage = httpError.getErrorMsg();
                        errorCode = httpError.getErrorCode();
                    }
                }
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    public void fetchCode(String phoneNum, int codeType, final OnRepositoryListener<CarrierActionResultModel> callback) {
        dataSource.fetchCode(phoneNum, codeType, result -> {
            if (result instanceof CarrierResult.Success) {
                if (callback != null) {
                    callback.onSuccess(CarrierActionResultModel.ofSuccessful());
                }
            } else if (result instanceof CarrierResult.Failure) {
                if (callback != null) {
                    // The cast relies on the data source always wrapping an ArgHTTPError in its
                    // Failure for code requests, which both its code methods do.
                    ArgHTTPError httpError =
                        (ArgHTTPError) (((CarrierResult.Failure<?>) result).getError());
                    callback.onFailure(httpError.getErrorCode(), httpError.getErrorMsg());
                }
            } else if (callback != null) {
                callback.onFailure(-1, null);
            }
        });
    }

    public void verificationCode(String phoneNum, String verificationCode,
                                 final OnRepositoryListener<CarrierActionResultModel> callback) {
        dataSource.verificationCode(phoneNum, verificationCode, result -> {
            if (result instanceof CarrierResult.Success) {
                if (callback != null) {
                    callback.onSuccess(CarrierActionResultModel.ofSuccessful());
                }
            } else if (result instanceof CarrierResult.Failure) {
                if (callback != null) {
                    ArgHTTPError httpError =
                        (ArgHTTPError) (((CarrierResult.Failure<?>) result).getError());
                    callback.onFailure(httpError.getErrorCode(), httpError.getErrorMsg());
                }
            } else if (callback != null) {
                callback.onFailure(-1, null);
            }
        });
    }

    public void logout(final OnRepositoryListener<CarrierActionResultModel> callback) {
        dataSource.logout(result -> {
            if (result instanceof CarrierResult.Success) {
                // The flag is cleared only after the server confirms sign-out; a failed logout
                // leaves it unchanged and reports -1 with a null message.
                loggedIn = false;
                if (callback != null) {
                    callback.onSuccess(CarrierActionResultModel.ofSuccessful());
                }
            } else if (callback != null) {
                callback.onFailure(-1, null);
            }
        });
    }

    public void checkAppVersion(final OnRepositoryListener<AppVersionEntity> callback) {
        // Sends the locally cached application version to the server check.
        String cacheVersion = ApplicationUpdateUtils.fetchApplicationVersion();
        dataSource.checkAppVersion(cacheVersion, callback);
    }

    public void setUserLanguage(final OnRepositoryListener<Object> callback) {
        dataSource.setUserLanguage(callback);
    }

    public void refreshLoggedInAuthorization(ArgAuthorization auth) {
        // Persists the given authorization as the stored login; a null argument is ignored by the
        // data source.
        dataSource.saveLoggedInAuthorization(auth);
    }

    /**
     * Acts only when no redirect is under way and the app is in the foreground. The name is read
     * before logout because the stored user config is cleared once sign-out succeeds. The guard is
     * set before logout, so failures arriving meanwhile are ignored. Logout runs asynchronously,
     * and the login screen opens without waiting for it.
     */
    public void gotoLoginPage() {
        LogUtils.d("'当前是否去往界面" + mGotoLogin.get());
        if (!mGotoLogin.get() && ToastUtil.isRunningForeground(MainApplication.getMainApplication())) {
            String userName = getAccountName(MainApplication.getMainApplication());
            //设置后台跳转
            mGotoLogin.set(true);
            //如果token到期
            logout(null);
            Activity currentActivity = ActivityUtils.getTopActivity();
            if (currentActivity instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) currentActivity;
                activity.getSupportFragmentManager();
            }
            MainApplication.getAppContext().startActivity(CarrierLoginActivity.buildStartIntent(userName));
            CarrierPushManager.getInstance().unregisterDeviceListener();
            LogUtils.d("'当前是否去往界面" + mGotoLogin.get() + " "
                + (currentActivity != null ? currentActivity.getLocalClassName() : null));
        }
    }

    public String getAccountName(Application application) {
        // Reads the same key as getLoggedInUserName; the application argument does not affect the
        // result.
        return MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME");
    }

    public void checkDestroyPermission(final OnRepositoryListener<Object> callback) {
        // Pass-through; the permission answer or error reaches the callback from the data source's
        // shared account-action request.
        dataSource.checkDestroyPermission(callback);
    }

    public void destroyAccount(final OnRepositoryListener<Object> callback) {
        dataSource.destroyAccount(callback);
    }
}
