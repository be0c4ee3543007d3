/*
 * Starts a repository call that either adds a member to a house by scan or invites one by account,
 * and reports the outcome on one LiveData stream. Both entry points first set a loading state with
 * setValue, so they must be called on the main thread. Each then hands the same shared listener to
 * the repository, and that listener posts success or failure back. Because both actions share the
 * stream and the listener, an observer sees one result sequence for both and cannot tell which
 * action produced a given result.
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
 * 邀请成员：扫码添加或按账号发送邀请
 */
public class CarrierInvitedMemberViewModel extends BoneViewModel {

    /**
     * The single result stream for addShareMember and inviteShareMember; it goes to loading, then
     * to success or failure.
     */
    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> addShareMemberResult = new MutableLiveData<>();
    private final CarrierFamilyRepository familyRepository;

    public CarrierInvitedMemberViewModel(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getAddShareMemberResult() {
        return addShareMemberResult;
    }

    /**
     * 扫码添加：SDK的createHouseShareQR(houseId, name, phone)，第二个参数是昵称，第三个是账号
     */
    public void addShareMember(String houseId, String nickName, String userName) {
        // setValue works only on the main thread, while the listener's postValue is usable from
        // any thread.
        addShareMemberResult.setValue(ResponseModel.ofLoading());
        familyRepository.addShareMember(houseId, nickName, userName, resultListener);
    }

    public void inviteShareMember(String houseId, String userName) {
        addShareMemberResult.setValue(ResponseModel.ofLoading());
        familyRepository.inviteShareMember(houseId, userName, resultListener);
    }

    /**
     * Shared by both actions; it wraps each repository result in a ResponseModel for the stream.
     */
    private final OnRepositoryListener<CarrierActionResultModel> resultListener = new OnRepositoryListener<CarrierActionResultModel>() {
        @Override
        public void onSuccess(CarrierActionResultModel data) {
            addShareMemberResult.postValue(ResponseModel.ofSuccess(data));
        }

        @Override
        public void onFailure(int errorCode, String description) {
            addShareMemberResult.postValue(ResponseModel.ofFailure(errorCode, description));
        }
    };
}
