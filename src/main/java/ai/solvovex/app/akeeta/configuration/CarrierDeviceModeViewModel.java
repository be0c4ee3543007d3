/*
 * Holds the state for a device pairing screen: product guide results, the device token config used
 * for Zigbee pairing, and two boolean flags for the view. getDeviceToken asks
 * CarrierZigbeeConnectRepository for a token config, keeps it in deviceConfig and posts a success
 * or failure ResponseModel to deviceTokenConfig. loginTuya checks the app session's authorization
 * and reuses an existing Tuya login when its uid matches. Otherwise it logs out first if needed
 * and then logs in or registers through loginTuyaInner; results reach the caller's listener, not
 * LiveData. Both guide fetches subscribe to the same repository call, post into mGuideList and
 * hand their subscriptions to addDisposable.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.configuration.data.CarrierDeviceConnectRepository;
import ai.solvovex.app.akeeta.configuration.data.CarrierZigbeeConnectRepository;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeeta.networksdk.protocol.MD5Utils;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.product.entity.ArgProductGuide;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CarrierDeviceModeViewModel extends RxBaseViewModel {

    /**
     * Two fixed three-step instruction lists filled in the constructor; they differ only in the
     * last step, which describes fast versus slow indicator flashing.
     */
    private ArrayList<String> mFlashTest = new ArrayList<>();
    private ArrayList<String> mLowFlashTest = new ArrayList<>();

    /**
     * fetchProductGuide posts a loading state here and then the repository's ResponseModel;
     * fetchProductBook posts here too, but with no loading state first.
     */
    private MutableLiveData<ResponseModel<List<ArgProductGuide>>> mGuideList = new MutableLiveData<>();

    private MutableLiveData<ResponseModel<ArgTuyaDeviceConfig>> deviceTokenConfig = new MutableLiveData<>();


    /**
     * Both flags start false and are handed out as MutableLiveData through getModeState and
     * getConfirmMode.
     */
    private MutableLiveData<Boolean> mModeState = new MutableLiveData<>(false);

    private MutableLiveData<Boolean> mConfirmMode = new MutableLiveData<>(false);


    CarrierDeviceConnectRepository mConnectRepository;

    private CarrierZigbeeConnectRepository zigbeeConnectRepository;

    /**
     * Last token config received on success; a later failure posts to the LiveData but leaves this
     * value as it was.
     */
    private ArgTuyaDeviceConfig deviceConfig;

    public CarrierDeviceModeViewModel(Application application) {
        super(application);
        mConnectRepository = CarrierDeviceConnectRepository.getInstance();
        zigbeeConnectRepository = CarrierZigbeeConnectRepository.getInstance();

        mFlashTest.add("1. 保持设备通电");
        mFlashTest.add("2. 长按设备配置按钮（5s）");
        mFlashTest.add("3. 确认指示灯快速闪烁1秒5次");

        mLowFlashTest.add("1. 保持设备通电");
        mLowFlashTest.add("2. 长按设备配置按钮（5s）");
        mLowFlashTest.add("3. 确认指示灯慢速闪烁");
    }

    /**
     * Returns the MutableLiveData itself, so observers can also write to it, as do getModeState
     * and getConfirmMode; getDeviceTokenConfig exposes only the read-only LiveData type.
     */
    public MutableLiveData<ResponseModel<List<ArgProductGuide>>> bindGuideList() {
        return mGuideList;
    }

    public LiveData<ResponseModel<ArgTuyaDeviceConfig>> getDeviceTokenConfig() {
        return deviceTokenConfig;
    }
    
    
    public void switchMode(boolean type) {


    }

    public void getDeviceToken() {

        // postValue delivers to observers on the main thread whichever thread the repository
        // callback runs on.
        zigbeeConnectRepository.getDeviceToken(new OnRepositoryListener<ArgTuyaDeviceConfig>() {
            @Override
            public void onSuccess(ArgTuyaDeviceConfig result) {
                deviceConfig = result;
                deviceTokenConfig.postValue(ResponseModel.ofSuccess(result));
            }

            @Override
            public void onFailure(int code, String msg) {
                deviceTokenConfig.postValue(ResponseModel.ofFailure(code, msg));
            }
        });

    }

    /**
     * With no authorization or an empty uid, this fails at once with code -1 and an empty message;
     * every failure path in this method reports code -1.
     */
    public void loginTuya(OnRepositoryListener<User> userOnRepositoryListener) {
        ArgAuthorization authorization = ArgSessionManager.sharedInstance().getAuthorization();
        if (authorization == null || TextUtils.isEmpty(authorization.getUid())) {
            userOnRepositoryListener.onFailure(-1, "");
            return;
        }

        // Three cases: already logged in as the session's uid, which succeeds at once with the
        // current Tuya user; logged in as another uid or with a null user, which logs out and then
        // logs in; not logged in, which logs in directly.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            User user = TuyaHomeSdk.getUserInstance().getUser();

            // For example, a session uid "A" against a Tuya user uid "B" takes the logout branch,
            // while equal uids skip the network login entirely.
            if (user != null && user.getUid().equals(authorization.getUid())) {
                userOnRepositoryListener.onSuccess(TuyaHomeSdk.getUserInstance().getUser());
            } else {
                LogUtils.e("退出当前已登陆账号");
                TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.e("退出当前已登陆账号成功");
                        // Login starts only from the logout success callback; a failed logout ends
                        // with onFailure and no login attempt.
                        loginTuyaInner(authorization, userOnRepositoryListener);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogUtils.e("退出当前已登陆账号失败:"+errorMsg);
                        userOnRepositoryListener.onFailure(-1, errorMsg);
                    }
                });
            }

        } else {
            loginTuyaInner(authorization, userOnRepositoryListener);
        }

    }

    private void loginTuyaInner(ArgAuthorization authorization, OnRepositoryListener<User> userOnRepositoryListener) {
        // The Tuya user name comes from getTyUserName, and the value from getUserName, passed
        // through MD5Utils.encrypt32Low, is sent as the password.
        String userName = authorization.getTyUserName();
        String password = authorization.getUserName();
        LogUtils.eTag("Robin","uid = "+authorization.getUid() + " tyUserName = "+userName);

        // Both callbacks call the listener before logging; errors always come back as code -1 with
        // the SDK's error text.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", userName, MD5Utils.encrypt32Low(password), new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                userOnRepositoryListener.onSuccess(user);
                LogUtils.e("login: " + new Gson().toJson(user));
            }

            @Override
            public void onError(String code, String error) {
                userOnRepositoryListener.onFailure(-1,error);
                LogUtils.e("login: " + new Gson().toJson(error));
            }
        });
    }

    public void fetchProductGuide(int productId) {
        // The product id becomes a string by concatenation, so 42 is sent as "42"; the Disposable
        // goes to addDisposable from RxBaseViewModel.
        mGuideList.postValue(ResponseModel.ofLoading());
        Disposable disposable = mConnectRepository.fetchProductGuide("" + productId)
                .subscribe(
                        mGuideList::postValue
                );
        addDisposable(disposable);
    }

    public void fetchProductBook(int productId) {
        // Same repository request and target LiveData as fetchProductGuide, without the preceding
        // loading state.
        Disposable disposable = mConnectRepository.fetchProductGuide("" + productId)
                .subscribe(
                        mGuideList::postValue
                );
        addDisposable(disposable);
    }

    public MutableLiveData<Boolean> getModeState() {
        return mModeState;
    }

    public MutableLiveData<Boolean> getConfirmMode() {
        return mConfirmMode;
    }
}
