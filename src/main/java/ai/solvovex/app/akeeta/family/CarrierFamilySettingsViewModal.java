/*
 * Backs the family settings page with three independent result streams: house detail, delete and
 * leave. loadHouseDetail maps the repository's ExArgHouseDetail into a CarrierFamilySettingsModel
 * holding id, name, room count, sorted members and address parts. deleteHouse and leaveHouse share
 * ActionObserver, which only forwards success or failure to the LiveData it was given. Leaving is
 * done by removing the logged-in account, read from encrypted MMKV storage, from the family's
 * shared members.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.data.model.CarrierFamilySettingsModel;
import ai.solvovex.app.akeeta.data.model.argex.ExArgHouseDetail;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.family.entity.ArgHouseDetail;

import java.util.ArrayList;

/**
 * 家庭设置：家庭详情、删除家庭、离开家庭
 */
public class CarrierFamilySettingsViewModal extends BoneViewModel {

    /**
     * Each stream has its own LiveData, so a delete result never reaches a detail observer, and a
     * leave result never reaches a delete observer.
     */
    private final MutableLiveData<ResponseModel<CarrierFamilySettingsModel>> familyModel = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> deletedResultModel = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> leaveResultModel = new MutableLiveData<>();
    private final CarrierFamilyRepository familyRepository;

    public CarrierFamilySettingsViewModal(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
    }

    public LiveData<ResponseModel<CarrierFamilySettingsModel>> getFamilyModel() {
        return familyModel;
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getDeletedResultModel() {
        return deletedResultModel;
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getLeaveResultModel() {
        return leaveResultModel;
    }

    /**
     * cacheFirst is forwarded to the repository unchanged, and every call posts loading before the
     * request starts.
     */
    public void loadHouseDetail(String id, boolean cacheFirst) {
        familyModel.postValue(ResponseModel.ofLoading());
        familyRepository.queryHouseDetail(id, cacheFirst, new OnRepositoryListener<ExArgHouseDetail>() {
            @Override
            public void onSuccess(ExArgHouseDetail detail) {
                ArgHouseDetail houseDetail = detail.getHouseDetail();
                // The house id comes from the wrapper, while the name and address parts come from
                // the inner ArgHouseDetail.
                CarrierFamilySettingsModel model = new CarrierFamilySettingsModel(detail.getHouseID(), houseDetail.getName());
                model.setRoomCount(detail.getRoomCount());
                // A null user list becomes an empty list. A non-null one is copied into a new
                // ArrayList, so sortMembers reorders this copy rather than the SDK's list.
                model.setMembers(houseDetail.getUserList() == null ? new ArrayList<>() : new ArrayList<>(houseDetail.getUserList()));
                // Must come after setMembers, because it sorts the list that was just set.
                model.sortMembers();
                model.setCountry(houseDetail.getCountry());
                model.setProvince(houseDetail.getProvince());
                model.setCity(houseDetail.getCity());
                model.setAddress(houseDetail.getAddress());
                // The model is posted only after every field is filled, so observers never see a
                // half-built model.
                familyModel.postValue(ResponseModel.ofSuccess(model));
            }

            @Override
            public void onFailure(int errorCode, String description) {
                familyModel.postValue(ResponseModel.ofFailure(errorCode, description));
            }
        });
    }

    public void deleteHouse(String id) {
        deletedResultModel.postValue(ResponseModel.ofLoading());
        // Delete results go to deletedResultModel alone; the page decides what to do after
        // success.
        familyRepository.deleteHouse(id, new ActionObserver(deletedResultModel));
    }

    /**
     * 离开家庭：把自己从家庭成员中移除
     */
    public void leaveHouse(String id) {
        leaveResultModel.postValue(ResponseModel.ofLoading());
        // Reads the logged-in account stored under LOGIN_USER_NAME in the LOGIN_USER_CONFIG
        // encrypted store. Leaving reuses the member-removal call, with this account as the member
        // to remove.
        String myAccount = MMKVUtils.getCryptInstance("LOGIN_USER_CONFIG").getString("LOGIN_USER_NAME");
        familyRepository.deleteShareMember(id, myAccount, new ActionObserver(leaveResultModel));
    }

    /**
     * Shared by delete and leave. It uses postValue, so repository callbacks may arrive on any
     * thread, and each result reaches only the LiveData it was built with.
     */
    private static final class ActionObserver implements OnRepositoryListener<CarrierActionResultModel> {
        private final MutableLiveData<ResponseModel<CarrierActionResultModel>> target;

        ActionObserver(MutableLiveData<ResponseModel<CarrierActionResultModel>> target) {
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
