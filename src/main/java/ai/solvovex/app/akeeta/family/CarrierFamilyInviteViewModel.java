/*
 * Runs the accept and reject calls for a family invitation and exposes each outcome as its own
 * LiveData of ResponseModel. Each call first sets loading with setValue, which must happen on the
 * main thread. It then hands the repository a ResultListener bound to the matching LiveData, and
 * the listener later posts success or failure there.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * 家庭邀请：接受或拒绝
 */
public class CarrierFamilyInviteViewModel extends BoneViewModel {

    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> acceptResult = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> rejectResult = new MutableLiveData<>();
    private final CarrierFamilyRepository familyRepository;

    public CarrierFamilyInviteViewModel(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getAcceptResult() {
        return acceptResult;
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getRejectResult() {
        return rejectResult;
    }

    /**
     * SDK的houseAccept把参数作为houseId发送
     */
    public void acceptInvite(String houseId) {
        // setValue delivers loading at once, before the repository can post a result, so observers
        // always see loading first.
        acceptResult.setValue(ResponseModel.ofLoading());
        familyRepository.acceptHouseInvite(houseId, new ResultListener(acceptResult));
    }

    /**
     * The id is sent to pushReject as a push id; the invite dialog passes its houseId here.
     */
    public void rejectInvite(String pushId) {
        rejectResult.setValue(ResponseModel.ofLoading());
        familyRepository.pushReject(pushId, new ResultListener(rejectResult));
    }

    /**
     * One listener type serves both calls and writes only to the target it was built with. It uses
     * postValue, so repository callbacks may arrive on any thread.
     */
    private static final class ResultListener implements OnRepositoryListener<CarrierActionResultModel> {
        private final MutableLiveData<ResponseModel<CarrierActionResultModel>> target;

        ResultListener(MutableLiveData<ResponseModel<CarrierActionResultModel>> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(CarrierActionResultModel data) {
            target.postValue(ResponseModel.ofSuccess(data));
        }

        @Override
        public void onFailure(int errorCode, String description) {
            target.postValue(ResponseModel.ofFailure(errorCode, description));
        }
    }
}
