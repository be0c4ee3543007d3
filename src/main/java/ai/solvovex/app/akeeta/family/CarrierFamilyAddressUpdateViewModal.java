/*
 * Saves a family's edited name and address and reports the outcome in addressResultModel as a
 * ResponseModel: loading first, then success or failure from the repository callback. On success,
 * the shared repository's reset is called before success is posted.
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
 * 修改家庭地址（地址中的城市也是家庭天气的位置）
 */
public class CarrierFamilyAddressUpdateViewModal extends BoneViewModel {

    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> addressResultModel = new MutableLiveData<>();
    private final CarrierFamilyRepository familyRepository;

    public CarrierFamilyAddressUpdateViewModal(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getAddressResultModel() {
        return addressResultModel;
    }

    /**
     * postValue lets this be called from any thread. But if the repository answers before the main
     * thread runs, the loading value is replaced and observers never see it.
     */
    public void editHouseAddress(String houseId, String houseName, String country, String province, String city, String code, String address) {
        addressResultModel.postValue(ResponseModel.ofLoading());
        // 参数按位置传给SDK的modifyHouseName(houseId, houseName, country, province, city, areaId, address)
        familyRepository.editHouseName(houseId, houseName, country, province, city, code, address, new OnRepositoryListener<CarrierActionResultModel>() {
            @Override
            public void onSuccess(CarrierActionResultModel data) {
                // reset runs before success is posted, so an observer that reloads on success
                // finds the repository already reset.
                familyRepository.reset();
                addressResultModel.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int errorCode, String description) {
                // The raw error code and description are passed through for the page to turn into
                // a message.
                addressResultModel.postValue(ResponseModel.ofFailure(errorCode, description));
            }
        });
    }
}
