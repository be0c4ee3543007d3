/*
 * Loads the simple list of families for one account. It publishes loading through familyModels,
 * then either the repository's list or the failure code and description.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleFamilyModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * 家庭管理：加载当前用户的所有家庭
 */
public class CarrierFamilyManageViewModal extends BoneViewModel {

    private final MutableLiveData<ResponseModel<List<CarrierSimpleFamilyModel>>> familyModels = new MutableLiveData<>();
    private final CarrierFamilyRepository familyRepository;

    public CarrierFamilyManageViewModal(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
    }

    public LiveData<ResponseModel<List<CarrierSimpleFamilyModel>>> getFamilyModels() {
        return familyModels;
    }

    /**
     * @param userMobile 当前登录用户的账号，用于区分自己创建的和加入的家庭
     */
    public void loadHouses(String userMobile) {
        // postValue lets callers use any thread. But if the repository answers before the main
        // thread runs, loading is replaced and never observed.
        familyModels.postValue(ResponseModel.ofLoading());
        // userMobile is forwarded unchanged, so a null account reaches the repository as null.
        familyRepository.querySimpleHouses(userMobile, new OnRepositoryListener<List<CarrierSimpleFamilyModel>>() {
            @Override
            public void onSuccess(List<CarrierSimpleFamilyModel> data) {
                familyModels.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int errorCode, String description) {
                // Failures pass the raw error code and description through for the page to
                // present.
                familyModels.postValue(ResponseModel.ofFailure(errorCode, description));
            }
        });
    }
}
