/*
 * Drives the upgrade status checks for the update screen and posts every outcome to one LiveData.
 * Polling starts either directly or after the repository confirms the upgrade, and it queries the
 * device once a second. A separate 30-minute timer stops the polling and posts a failure.
 * lastProgress is a counter bumped on each successful poll, and the screen turns it into its
 * percentage. Both subscriptions are registered with addDisposable and can be stopped early
 * through disposeDisposable.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CarrierDeviceUpdateViewModel extends RxBaseViewModel {

    private int lastUpdateStatus;
    private int lastProgress;

    private MutableLiveData<ResponseModel<ArgDeviceVersion>> mCheckUpdateStatusResult = new MutableLiveData<>();
    private CarrierDeviceRepository mDeviceRepository = CarrierDeviceRepository.getInstance();

    public CarrierDeviceUpdateViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ResponseModel<ArgDeviceVersion>> bindCheckUpdateStatusResult() {
        return mCheckUpdateStatusResult;
    }

    private Disposable loopDisposable = null;
    private Disposable timerDisposable = null;

    public int getLastUpdateStatus() {
        return lastUpdateStatus;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }

    public void setLastUpdateStatus(int lastUpdateStatus) {
        this.lastUpdateStatus = lastUpdateStatus;
    }

    public void loopForProgress(String deviceId) {
        // Ticks start after one second on the io scheduler, and each tick issues a new query
        // without waiting for the previous one to answer.
        loopDisposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(aLong -> {
                    checkFirmwareUpdateStatus(deviceId);
                });
        addDisposable(loopDisposable);
    }

    public void setTimer() {
        // 30分钟后按升级失败(4)处理
        timerDisposable = Observable.timer(30, TimeUnit.MINUTES).subscribe(aLong -> {
            disposeLoop();
            final ArgDeviceVersion updateData = new ArgDeviceVersion();
            updateData.setUpgradeStatus(ArgDeviceVersion.UPGRADE_ERROR);
            // The failure is posted one second after polling stops, and then both subscriptions
            // are disposed so nothing follows it.
            addDisposable(Observable.just(updateData).delay(1,TimeUnit.SECONDS).subscribe(a->{
                mCheckUpdateStatusResult.postValue(ResponseModel.ofSuccess(updateData));
                disposeDisposable();
            }));
        });
        addDisposable(timerDisposable);
    }

    public void disposeLoop(){
        if (loopDisposable != null && !loopDisposable.isDisposed()) {
            loopDisposable.dispose();
        }
    }

    /**
     * Unlike disposeLoop, this also cancels the timeout; the screen calls it once a final result
     * is shown.
     */
    public void disposeDisposable() {
        if (loopDisposable != null && !loopDisposable.isDisposed()) {
            loopDisposable.dispose();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    public void confirmDeviceUpgrade(String deviceId,int moduleType) {
        mDeviceRepository.confirmDeviceUpgrade(deviceId, moduleType,new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Polling starts only once the device accepts the confirm.
                loopForProgress(deviceId);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A refused confirm starts no polling and is reported as a failed upgrade (4) at once.
                final ArgDeviceVersion updateData = new ArgDeviceVersion();
                updateData.setUpgradeStatus(ArgDeviceVersion.UPGRADE_ERROR);
                mCheckUpdateStatusResult.postValue(ResponseModel.ofSuccess(updateData));
            }
        });
    }

    public void checkFirmwareUpdateStatus(String deviceId) {
        mDeviceRepository.checkFirmwareUpdate(deviceId, new OnRepositoryListener<List<ArgDeviceVersion>>() {
            @Override
            public void onSuccess(List<ArgDeviceVersion> updateStatusList) {
                // Only the first entry is read, so the list must hold at least one.
                lastUpdateStatus = updateStatusList.get(0).getUpgradeStatus();
                // Incremented whatever the status, so progress reflects elapsed polls, not
                // download state.
                lastProgress++;
                mCheckUpdateStatusResult.postValue(ResponseModel.ofSuccess(updateStatusList.get(0)));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Errors are forwarded as failures; the screen's handler leaves its display as it
                // is, and polling continues.
                mCheckUpdateStatusResult.postValue(ResponseModel.ofFailure(errorCode, errorMsg));
            }
        });
    }
}
