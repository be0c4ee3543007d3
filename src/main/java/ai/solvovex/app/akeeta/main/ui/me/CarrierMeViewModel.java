/*
 * Holds the LiveData behind the "me" screen: the installed app version, the user-info response and
 * the update-check result. initData posts the version and starts a user-info fetch, and that
 * RxJava subscription is handed to the base class through addDisposable. messageUnRead does not
 * use LiveData. It writes an unread flag to SharedPreferences and posts a MessageEvent so that
 * subscribers reread the flag. checkAppVersion posts the server entity only when it is newer than
 * the installed version, posts null otherwise, and posts nothing on failure.
 */
package ai.solvovex.app.akeeta.main.ui.me;

import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.events.MessageEvent;
import ai.solvovex.app.akeeta.me.data.CarrierAccountRepository;
import ai.solvovex.app.akeeta.message.data.CarrierMessageRepository;
import ai.solvovex.app.akeeta.mvvm.RxBaseSubViewModel;
import ai.solvovex.app.akeeta.utils.ApplicationUpdateUtils;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.dorrovo.argracesdk.ArgUser;
import com.dorrovo.argracesdk.login.entity.AppVersionEntity;

import org.greenrobot.eventbus.EventBus;

public class CarrierMeViewModel extends RxBaseSubViewModel {

    //记录当前的版本号
    private MutableLiveData<String> mCurVersion = new MutableLiveData<>();
    /**
     * The whole ResponseModel is kept so observers can check its state before using the data.
     */
    private MutableLiveData<ResponseModel<ArgUser>> mUserInfo = new MutableLiveData<>();

    /**
     * A null value means "no update to offer", and observers branch on that null.
     */
    private MutableLiveData<AppVersionEntity> showUpdateLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mText;
    private final CarrierLoginRepository carrierLoginRepository;
    private final CarrierMessageRepository carrierMessageRepository;
    private CarrierAccountRepository mAccountRepository = CarrierAccountRepository.getInstance();

    public CarrierMeViewModel(Application app) {
        super(app);
        mText = new MutableLiveData<>();
        mText.setValue("This is me fragment");
        carrierLoginRepository = CarrierLoginRepository.getInstance();
        carrierMessageRepository = new CarrierMessageRepository(app);
    }

    public LiveData<String> getText() {
        return mText;
    }

    //初始化版本号并获取用户信息
    public void initData() {
        // postValue allows this call from any thread; observers receive the latest value on the
        // main thread.
        mCurVersion.postValue(mAccountRepository.getAppCurVersion(getApplication()));
        getUserInfo();
    }

    //获取当前版本的值
    public MutableLiveData<String> getCurVersion() {
        return mCurVersion;
    }

    //获取用户信息
    public MutableLiveData<ResponseModel<ArgUser>> bindUseInfo() {
        return mUserInfo;
    }

    public MutableLiveData<AppVersionEntity> getShowUpdateLiveData() {
        return showUpdateLiveData;
    }

    /**
     * 获取用户信息接口
     */
    public void getUserInfo() {
        // Each call adds a new subscription, and every emitted response, whether success or not,
        // is posted unchanged.
        addDisposable(mAccountRepository.getUserInfo().subscribe(resModel -> mUserInfo.postValue(resModel)));
    }

    public void messageUnRead() {
        carrierMessageRepository.messageUnRead(new OnRepositoryListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // A null result leaves both the stored flag and subscribers untouched.
                if (result == null) return;
                boolean hasNewMessage = result.booleanValue();
                // The final argument true makes SPUtils commit synchronously, so the flag is saved
                // before the event below makes subscribers read it.
                SPUtils.getInstance("sp_name_message_count").put("sp_key_message_exist", hasNewMessage, true);
                // The event carries no payload; receivers reread the flag written just above.
                EventBus.getDefault().post(new MessageEvent());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }


    public void checkAppVersion() {
        carrierLoginRepository.checkAppVersion(new OnRepositoryListener<AppVersionEntity>() {
            @Override
            public void onSuccess(AppVersionEntity result) {
                // An empty server answer is treated the same as "already up to date".
                if (result == null) {
                    showUpdateLiveData.postValue(null);
                } else {
                    String applicationVersion = ApplicationUpdateUtils.fetchApplicationVersion();
                    String entityVersion = result.getVersion();
                    // The entity is posted only when isNewVersion judges the server version newer
                    // than the installed one; an equal or older version posts null.
                    if (ApplicationUpdateUtils.isNewVersion(applicationVersion, entityVersion)) {
                        showUpdateLiveData.postValue(result);
                    } else {
                        showUpdateLiveData.postValue(null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }
}
