/*
 * Runs two account requests through the shared login repository, each reporting into its own
 * LiveData. Each call first sets a loading value on the calling thread, then ResultListener posts
 * a success or an error from the repository's callback thread. loginOut passes no listener, so its
 * outcome is never reported.
 */
package ai.solvovex.app.akeeta.account.ui.destroy;

import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.network.ArgHTTPError;

/**
 * 注销账号：先检查是否允许注销，确认后注销，最后退出登录。
 * Failures are posted as ofError(ArgHTTPError), since the screen reads the error code there.
 */
public class CarrierDestroyAccountViewModel extends BoneViewModel {

    private final MutableLiveData<ResponseModel<Object>> checkPermissionResult = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<Object>> destroyResult = new MutableLiveData<>();
    private final CarrierLoginRepository loginRepository;

    public CarrierDestroyAccountViewModel(Application application) {
        super(application);
        loginRepository = CarrierLoginRepository.getInstance();
    }

    public LiveData<ResponseModel<Object>> getCheckPermissionResult() {
        return checkPermissionResult;
    }

    public LiveData<ResponseModel<Object>> getDestroyResult() {
        return destroyResult;
    }

    public void checkCanDestroy() {
        // setValue requires the main thread, so checkCanDestroy and destroyAccount must be called
        // from it. ResultListener uses postValue, which works from any thread.
        checkPermissionResult.setValue(ResponseModel.ofLoading());
        loginRepository.checkDestroyPermission(new ResultListener(checkPermissionResult));
    }

    public void destroyAccount() {
        destroyResult.setValue(ResponseModel.ofLoading());
        loginRepository.destroyAccount(new ResultListener(destroyResult));
    }

    public void loginOut() {
        loginRepository.logout(null);
    }

    /**
     * One listener is created per request and bound to the LiveData it reports into.
     */
    private static class ResultListener implements OnRepositoryListener<Object> {
        private final MutableLiveData<ResponseModel<Object>> target;

        ResultListener(MutableLiveData<ResponseModel<Object>> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(Object result) {
            target.postValue(ResponseModel.ofSuccess(result));
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            target.postValue(ResponseModel.ofError(new ArgHTTPError(errorCode, errorMessage)));
        }
    }
}
