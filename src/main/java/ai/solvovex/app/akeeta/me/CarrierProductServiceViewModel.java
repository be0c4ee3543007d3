/*
 * Holds the help-question list and the detail of one chosen question for the product service
 * screen. Each fetch method asks the shared CarrierAccountRepository and posts the result into its
 * LiveData, which the activity observes. Failures are dropped, so observers keep their last value
 * and see no update.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.me.data.CarrierAccountRepository;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.login.entity.AppQuestionDetailEntity;
import com.dorrovo.argracesdk.login.entity.AppQuestionEntity;

public class CarrierProductServiceViewModel extends BoneViewModel {
    /**
     * Holds the whole question list response; the activity reads its data field to fill the
     * adapter.
     */
    private final MutableLiveData<AppQuestionEntity> appQuestionEntityMutableLiveData = new MutableLiveData<>();
    /**
     * Set only when a detail fetch succeeds; each new value makes the activity open the detail
     * screen.
     */
    private final MutableLiveData<AppQuestionDetailEntity> appQuestionEntityDetailMutableLiveData = new MutableLiveData<>();
    private final CarrierAccountRepository accountRepository;

    public CarrierProductServiceViewModel(Application application) {
        super(application);
        accountRepository = CarrierAccountRepository.getInstance();
    }

    public MutableLiveData<AppQuestionDetailEntity> getAppQuestionEntityDetailMutableLiveData() {
        return appQuestionEntityDetailMutableLiveData;
    }

    public MutableLiveData<AppQuestionEntity> getAppQuestionEntityMutableLiveData() {
        return appQuestionEntityMutableLiveData;
    }

    public void fetchUsuallyQuestionList() {
        accountRepository.fetchUsuallyQuestionList(new OnRepositoryListener<AppQuestionEntity>() {
            @Override
            public void onSuccess(AppQuestionEntity data) {
                // postValue is used so the repository may call back on any thread; the observer
                // receives the value on the main thread.
                appQuestionEntityMutableLiveData.postValue(data);
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    public void fetchUsuallyQuestionDetail(String id) {
        // Each call issues its own request; a quick second tap can post a second detail and open
        // the detail screen again.
        accountRepository.fetchUsuallyQuestionDetail(id, new OnRepositoryListener<AppQuestionDetailEntity>() {
            @Override
            public void onSuccess(AppQuestionDetailEntity data) {
                // Consecutive posts before the main thread runs are merged by LiveData, so only
                // the latest detail may be delivered.
                appQuestionEntityDetailMutableLiveData.postValue(data);
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }
}
