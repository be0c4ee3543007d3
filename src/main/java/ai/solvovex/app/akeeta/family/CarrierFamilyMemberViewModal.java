/*
 * Runs the two member actions, removal and the manager toggle, and reports each through its own
 * LiveData. Each call first posts a loading model, then calls the repository and posts a success
 * or a failure model from its callback; postValue lets the callback arrive on any thread. The
 * activity observes the two getters and maps each model onto its UI. Because postValue values
 * posted before the main thread runs can be merged, an observer may see only the final result
 * without the loading state.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.data.CarrierFamilyDataSource;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

/**
 * 家庭成员管理：移除成员、设置或取消管理员
 */
public class CarrierFamilyMemberViewModal extends BoneViewModel {

    private static final String TAG = CarrierFamilyMemberViewModal.class.getSimpleName();

    public CarrierFamilyMemberViewModal(Application application) {
        super(application);
        // A new data source is passed on each construction, but the repository comes from
        // getInstance.
        familyRepository = CarrierFamilyRepository.getInstance(new CarrierFamilyDataSource());
    }

    public MutableLiveData<ResponseModel<CarrierActionResultModel>> getRemovedResultModel() {
        return removedResultModel;
    }

    public MutableLiveData<ResponseModel<CarrierActionResultModel>> getSetManageResultModel() {
        return setManageResultModel;
    }

    /**
     * LiveData keeps the latest model, so an observer registered later receives the last result at
     * once.
     */
    private MutableLiveData<ResponseModel<CarrierActionResultModel>> removedResultModel = new MutableLiveData<>();
    private MutableLiveData<ResponseModel<CarrierActionResultModel>> setManageResultModel = new MutableLiveData<>();

    private CarrierFamilyRepository familyRepository;



    /**
     * member is passed straight to deleteShareMember; the activity sends the member's username
     * here.
     */
    public void removeMember(String familyID, String member) {
        removedResultModel.postValue(ResponseModel.ofLoading());
        familyRepository.deleteShareMember(familyID, member, new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel cloudShareMember) {
                removedResultModel.postValue(ResponseModel.ofSuccess(cloudShareMember));
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The error code is passed through unchanged so the activity can tell its special
                // codes apart.
                removedResultModel.postValue(ResponseModel.ofFailure(errorCode, message));
                Log.d(TAG, "leaveHouse onFailure errorCode=" + errorCode + ", errorMsg=" + message);
            }
        });
    }


    /**
     * isManage is the string flag built by the activity, "1" to promote and "0" to demote,
     * forwarded as is.
     */
    public void manageFamilyMember(String familyID, String member, String isManage) {
        setManageResultModel.postValue(ResponseModel.ofLoading());
        familyRepository.manageFamilyMember(familyID, member, isManage, new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel setManage) {
                setManageResultModel.postValue(ResponseModel.ofSuccess(setManage));
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Only this LiveData is updated, so a failed role change never affects the removal
                // observer.
                setManageResultModel.postValue(ResponseModel.ofFailure(errorCode, message));
                Log.d(TAG, "leaveHouse onFailure errorCode=" + errorCode + ", errorMsg=" + message);
            }
        });
    }

}
