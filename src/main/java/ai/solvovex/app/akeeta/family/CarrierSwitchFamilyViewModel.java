/*
 * Loads the user's houses from the family repository and publishes loading, then the list or an
 * error, on one LiveData stream. Every loadHouses call posts a new loading state, so each reload
 * reaches the observer as a fresh loading-then-result cycle.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.data.CarrierFamilyDataSource;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseModel;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * 切换家庭：加载用户的家庭列表
 */
public class CarrierSwitchFamilyViewModel extends BoneViewModel {

    /**
     * Observed by the switch-family screen; it holds no value until loadHouses first runs.
     */
    private final MutableLiveData<ResponseModel<List<CarrierHomeHouseModel>>> houses = new MutableLiveData<>();

    public CarrierSwitchFamilyViewModel(Application application) {
        super(application);
    }

    public LiveData<ResponseModel<List<CarrierHomeHouseModel>>> getHouses() {
        return houses;
    }

    public void loadHouses() {
        // Uses postValue, so loadHouses can run on any thread; observers receive the value later
        // on the main thread.
        houses.postValue(ResponseModel.ofLoading());
        // Gets the repository through getInstance with a newly built CarrierFamilyDataSource on
        // every call.
        CarrierFamilyRepository.getInstance(new CarrierFamilyDataSource()).queryHouses(new OnRepositoryListener<List<CarrierHomeHouseModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeHouseModel> data) {
                houses.postValue(ResponseModel.ofSuccess(data));
            }

            @Override
            public void onFailure(int code, String msg) {
                houses.postValue(ResponseModel.ofFailure(code, msg));
            }
        });
    }
}
