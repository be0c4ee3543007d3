package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.me.data.CarrierAccountRepository;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.ArgUser;

/**
 * 个人中心：用户信息与修改昵称
 */
public class CarrierUserCenterViewModel extends RxBaseViewModel {

    private final CarrierAccountRepository accountRepository = CarrierAccountRepository.getInstance();
    private final MutableLiveData<ResponseModel<ArgUser>> userInfo = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<ArgUser>> modifyNickResult = new MutableLiveData<>();

    public CarrierUserCenterViewModel(Application application) {
        super(application);
    }

    public LiveData<ResponseModel<ArgUser>> getUserInfo() {
        return userInfo;
    }

    public LiveData<ResponseModel<ArgUser>> getModifyNickResult() {
        return modifyNickResult;
    }

    public void loadUserInfo() {
        addDisposable(accountRepository.getUserInfo().subscribe(userInfo::postValue));
    }

    public void modifyNickName(String nickName) {
        modifyNickResult.postValue(ResponseModel.ofLoading());
        accountRepository.updateUserNickName(nickName, new OnRepositoryListener<ArgUser>() {
            @Override
            public void onSuccess(ArgUser data) {
                modifyNickResult.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String msg) {
                modifyNickResult.postValue(ResponseModel.ofFailure(code, msg));
            }
        });
    }
}
