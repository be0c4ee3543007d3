/*
 * Drives room management for a house through the shared family repository: loading the room list,
 * deleting a room and saving a room order. Each action first posts a loading value to its own
 * LiveData and then the success or failure the repository reports, so a screen can observe each
 * result separately. Delete and sort share ResultListener, which routes a repository callback to
 * whichever LiveData it was built with.
 */
package ai.solvovex.app.akeeta.room;

import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleRoomModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * 房间管理：房间列表、删除、排序
 */
public class CarrierRoomManageViewModal extends BoneViewModel {

    /**
     * Separate LiveData per action means a delete result is never delivered to a sort observer,
     * and each keeps its own last value for new observers.
     */
    private final MutableLiveData<ResponseModel<List<CarrierSimpleRoomModel>>> roomModels = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> roomDeletedResultModel = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<CarrierActionResultModel>> roomSortedResultModel = new MutableLiveData<>();
    private final CarrierFamilyRepository familyRepository;

    public CarrierRoomManageViewModal(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
    }

    public LiveData<ResponseModel<List<CarrierSimpleRoomModel>>> getRoomModels() {
        return roomModels;
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getRoomDeletedResultModel() {
        return roomDeletedResultModel;
    }

    public LiveData<ResponseModel<CarrierActionResultModel>> getRoomSortedResultModel() {
        return roomSortedResultModel;
    }

    public void loadRooms(String houseId) {
        // Loading goes out before the reset and query so observers can show progress at once.
        roomModels.postValue(ResponseModel.ofLoading());
        // 删除、排序、新建之后重新加载，缓存的家庭详情已过期
        familyRepository.reset();
        familyRepository.querySimpleRooms(houseId, new OnRepositoryListener<List<CarrierSimpleRoomModel>>() {
            @Override
            public void onSuccess(List<CarrierSimpleRoomModel> data) {
                roomModels.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int errorCode, String description) {
                roomModels.postValue(ResponseModel.ofFailure(errorCode, description));
            }
        });
    }

    public void deleteRoom(String roomId) {
        roomDeletedResultModel.postValue(ResponseModel.ofLoading());
        // Only the room id is sent; the house is not needed for deletion.
        familyRepository.deleteRoom(roomId, new ResultListener(roomDeletedResultModel));
    }

    public void sortRooms(String houseId, List<CarrierSimpleRoomModel> rooms) {
        roomSortedResultModel.postValue(ResponseModel.ofLoading());
        familyRepository.sortRoomsOfHouse(houseId, rooms, new ResultListener(roomSortedResultModel));
    }

    /**
     * Holds nothing but its target, so a new instance per call is cheap; posting keeps it usable
     * whichever thread the repository calls back on.
     */
    static final class ResultListener implements OnRepositoryListener<CarrierActionResultModel> {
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
