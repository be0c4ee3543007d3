package ai.solvovex.app.akeeta.me.data;

import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.content.pm.PackageManager;

import com.dorrovo.argracesdk.ArgUser;
import com.dorrovo.argracesdk.login.entity.AppQuestionDetailEntity;
import com.dorrovo.argracesdk.login.entity.AppQuestionEntity;

import io.reactivex.Observable;

/**
 * 账户数据仓库：用户信息、版本号、常见问题
 */
public class CarrierAccountRepository {

    private static CarrierAccountRepository mInstance;
    private final CarrierAccountDataSource dataSource;

    private CarrierAccountRepository(CarrierAccountDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static synchronized CarrierAccountRepository getInstance() {
        if (mInstance == null) {
            mInstance = new CarrierAccountRepository(new CarrierAccountDataSource());
        }
        return mInstance;
    }

    /**
     * 每次订阅都请求一次用户信息，结果（成功或失败）作为一个 ResponseModel 发出后结束
     */
    public Observable<ResponseModel<ArgUser>> getUserInfo() {
        return Observable.create(emitter -> dataSource.fetchUserInfo(new OnRepositoryListener<ArgUser>() {
            @Override
            public void onSuccess(ArgUser data) {
                emitter.onNext(ResponseModel.ofSuccess(data));
                emitter.onComplete();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                emitter.onNext(ResponseModel.ofFailure(errorCode, message));
                emitter.onComplete();
            }
        }));
    }

    public void updateUserNickName(String nickName, OnRepositoryListener<ArgUser> listener) {
        dataSource.updateUserNickName(nickName, listener);
    }

    /**
     * 当前安装的版本名
     */
    public String getAppCurVersion(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void fetchUsuallyQuestionList(OnRepositoryListener<AppQuestionEntity> listener) {
        dataSource.fetchUsuallyQuestionList(listener);
    }

    public void fetchUsuallyQuestionDetail(String id, OnRepositoryListener<AppQuestionDetailEntity> listener) {
        dataSource.fetchUsuallyQuestionDetail(id, listener);
    }
}
