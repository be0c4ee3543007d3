/*
 * Creates a house and then adds the chosen rooms to it, nesting the second repository call so it
 * runs only once the new house id is known. One stream reports loading, then success only when
 * both steps succeed, or the failure of the step that failed. A second stream enables saving once
 * both name and region are non-empty.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.family.entity.ArgHouseInfo;
import com.dorrovo.argracesdk.family.entity.ArgRoomInfo;

import java.util.List;

/**
 * 新建家庭：先创建家庭，再依次添加选中的房间
 */
public class CarrierNewFamilyViewModal extends BoneViewModel {

    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> addedResultModel = new MutableLiveData<>();
    /**
     * Starts false, so saving stays disabled until checkInput first runs.
     */
    private final MutableLiveData<Boolean> inputEnable = new MutableLiveData<>(false);
    private final CarrierFamilyRepository familyRepository;

    public CarrierNewFamilyViewModal(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getAddedResultModel() {
        return addedResultModel;
    }

    public LiveData<Boolean> getInputEnable() {
        return inputEnable;
    }

    /**
     * 名字和地区都已填写时才可保存
     */
    public void checkInput(String name, String region) {
        // isEmpty treats null and "" alike; e.g. name "Home" with region "" gives false. This uses
        // setValue, so call it on the main thread.
        inputEnable.setValue(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(region));
    }

    public void addHouseAndRooms(String name, String country, String province, String city, String code, String address, String[] rooms) {
        // Uses postValue, so this can be called from any thread; the loading value reaches
        // observers later on the main thread.
        addedResultModel.postValue(ResponseModel.ofLoading());
        // 参数按位置传给SDK的createNewHouse(houseName, country, province, city, areaId, address)
        familyRepository.addHouse(name, country, province, city, code, address, new OnRepositoryListener<ArgHouseInfo>() {
            @Override
            public void onSuccess(ArgHouseInfo houseInfo) {
                // The room step needs the new house's id, so it runs only inside the house success
                // callback. If this step fails, the failure is reported as-is and the created
                // house stays.
                familyRepository.addRoomsBatch(houseInfo.getHouseId(), rooms, new OnRepositoryListener<List<ArgRoomInfo>>() {
                    @Override
                    public void onSuccess(List<ArgRoomInfo> data) {
                        // The returned room list is not used; success is reported as a generic
                        // successful action result.
                        addedResultModel.postValue(ResponseModel.ofSuccess(CarrierActionResultModel.ofSuccessful()));
                    }

                    @Override
                    public void onFailure(int errorCode, String description) {
                        addedResultModel.postValue(ResponseModel.ofFailure(errorCode, description));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String description) {
                addedResultModel.postValue(ResponseModel.ofFailure(errorCode, description));
            }
        });
    }
}
