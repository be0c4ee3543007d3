/*
 * Exposes the signed-in user name and a logout action, both backed by the login repository's
 * shared instance. logout first posts a loading state, then posts success with the repository's
 * result or failure with its code and message. Because postValue delivers only the latest pending
 * value, a very fast reply can replace the loading state before any observer sees it.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * 设置页：退出登录
 */
public class CarrierSettingsViewModel extends BoneViewModel {

    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> logoutResult = new MutableLiveData<>();

    public CarrierSettingsViewModel(Application application) {
        super(application);
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getLogoutResult() {
        return logoutResult;
    }

    public String getLoggedInUserName() {
        return CarrierLoginRepository.getInstance().getLoggedInUserName();
    }

    public void logout() {
        logoutResult.postValue(ResponseModel.ofLoading());
        CarrierLoginRepository.getInstance().logout(new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel data) {
                logoutResult.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String msg) {
                logoutResult.postValue(ResponseModel.ofFailure(code, msg));
            }
        });
    }
}
