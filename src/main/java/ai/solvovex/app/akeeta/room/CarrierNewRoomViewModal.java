/*
 * Creates a named room in a house through the shared family repository and posts the outcome to
 * createdResultModel for the UI to observe. Success wraps the returned room info; failure carries
 * the repository's error code and description. No loading value is posted before the call.
 */
package ai.solvovex.app.akeeta.room;

import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.family.entity.ArgRoomInfo;

/**
 * 新建房间
 */
public class CarrierNewRoomViewModal extends BoneViewModel {

    private final MutableLiveData<ResponseModel<ArgRoomInfo>> createdResultModel = new MutableLiveData<>();
    private final CarrierFamilyRepository familyRepository;

    public CarrierNewRoomViewModal(Application application) {
        super(application);
        familyRepository = CarrierFamilyRepository.getInstance();
    }

    public LiveData<ResponseModel<ArgRoomInfo>> getCreatedResultModel() {
        return createdResultModel;
    }

    public void addRoom(String houseId, String name) {
        familyRepository.addRoom(houseId, name, new OnRepositoryListener<ArgRoomInfo>() {
            @Override
            public void onSuccess(ArgRoomInfo data) {
                // postValue is used because the listener is not guaranteed to run on the main
                // thread; if several values arrive before it runs, only the last is delivered.
                createdResultModel.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int errorCode, String description) {
                createdResultModel.postValue(ResponseModel.ofFailure(errorCode, description));
            }
        });
    }
}
