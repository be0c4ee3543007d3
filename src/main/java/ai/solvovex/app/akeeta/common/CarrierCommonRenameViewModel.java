/*
 * Sends family or room renames through the shared family repository and reports each attempt
 * through one LiveData. The loading state is set at once, then success or failure is posted from
 * the repository callback.
 */
package ai.solvovex.app.akeeta.common;

import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * 家庭或房间改名
 */
public class CarrierCommonRenameViewModel extends BoneViewModel {

    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> renameResult = new MutableLiveData<>();
    private final CarrierFamilyRepository familyRepository;

    public CarrierCommonRenameViewModel(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getRenameResult() {
        return renameResult;
    }

    /**
     * 只发送家庭ID和新名字，地址等字段为空时SDK不发送
     */
    public void renameFamily(String houseId, String name) {
        // setValue must be called on the main thread; the callback uses postValue instead, which
        // can be called from any thread.
        renameResult.setValue(ResponseModel.ofLoading());
        // The five nulls leave the other house fields unset.
        familyRepository.editHouseName(houseId, name, null, null, null, null, null, listener);
    }

    public void renameRoom(String roomId, String name) {
        renameResult.setValue(ResponseModel.ofLoading());
        familyRepository.editRoomName(roomId, name, listener);
    }

    /**
     * One listener serves both kinds of rename, so family and room outcomes arrive on the same
     * LiveData.
     */
    private final OnRepositoryListener<CarrierActionResultModel> listener = new OnRepositoryListener<CarrierActionResultModel>() {
        @Override
        public void onSuccess(CarrierActionResultModel data) {
            // On success only, reset is called on the repository before the result is posted.
            familyRepository.reset();
            renameResult.postValue(ResponseModel.ofSuccess(data));
        }

        @Override
        public void onFailure(int errorCode, String description) {
            renameResult.postValue(ResponseModel.ofFailure(errorCode, description));
        }
    };
}
