/*
 * Holds state for a device connection screen: a network Client built from the application, the
 * chosen mode, product info, a result model and a LiveData of configuration steps for the screen
 * to observe. setMode needs the Client, which the constructor creates, and it drops any earlier
 * result before switching the client's mode. RetryWithTime is a retry policy for Rx chains that
 * keeps retrying SourceError failures for one minute. onCleared releases the Client when the view
 * model is discarded.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.configuration.data.model.ConfigurationState;
import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeeta.mvvm.SourceError;
import ai.solvovex.app.akeeta.networksdk.Client;
import ai.solvovex.app.akeeta.networksdk.protocol.bean.DeviceResultModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.dorrovo.argracesdk.device.ArgDeviceRegistration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class CarrierDeviceConnectProgressViewModel extends RxBaseViewModel {
    private final static String TAG = "DeviceConnectProgressViewModel";
    private int mMode = 0;
    ArgDeviceRegistration deviceRegistration;


    ArgDeviceRegistration mDeviceRegistration = new ArgDeviceRegistration();
    private String mWifiName;
    private String mPassword;
    private MutableLiveData<ConfigurationState> mStepState = new MutableLiveData<>();

    private CarrierFamilyRepository mFamilyRepository = CarrierFamilyRepository.getInstance();
    private CarrierDeviceRepository mDeviceRepository = CarrierDeviceRepository.getInstance();

    private Client mClient;
    private String mProtocolType;
    private String mProductName;
    private DeviceResultModel mDeviceResultModel;

    public void setMode(int mode) {
        // Clearing the result first means a result left from the previous mode is never read after
        // the switch.
        mDeviceResultModel = null; // 设置新的模式，重置返回结果
        mMode = mode;
        mClient.use(mode);
    }

    public void setmDeviceResultModel(DeviceResultModel deviceResultModel) {
        mDeviceResultModel = deviceResultModel;
    }

    public MutableLiveData<ConfigurationState> bindStepState() {
        return mStepState;
    }

    public void setProductInfo(String protocolType, String productName) {
        mProtocolType = protocolType;
        mProductName = productName;
    }

    public CarrierDeviceConnectProgressViewModel(@NonNull Application application) {
        super(application);
        // The tag is set on the global LogUtils config, so it applies to every later LogUtils call
        // in the process, not only to this class.
        LogUtils.getConfig().setGlobalTag(this.getClass().getSimpleName());
        mClient = new Client(application);
    }

    /**
     * Fits retryWhen: each SourceError becomes a one-second timer whose emission resubscribes the
     * source, until one minute has passed since this object was built. After that, or for any
     * other error type, the error is passed on and the chain fails.
     */
    public static class RetryWithTime implements Function<Observable<Throwable>, ObservableSource<Object>> {
        // 超时定时，一分钟
        private long mLoopTimes = 60 * 1000;
        private long mCurTimes = 0;

        /**
         * The window starts at construction, not at the first failure. Each request chain
         * therefore needs a new instance to get a full minute, and a reused instance fails at once
         * after its window has expired.
         */
        public RetryWithTime() {
            // 记录超时定时开始的时间
            mCurTimes = System.currentTimeMillis();
        }

        @Override
        public ObservableSource<Object> apply(Observable<Throwable> throwableObservable) throws Exception {
            return throwableObservable.flatMap(throwable -> {
                if ((throwable instanceof SourceError)) {
                    SourceError sourceError = (SourceError) throwable;
                    int errCode = sourceError.getCode();
                    long curTimes = System.currentTimeMillis();
                    // Example: an error 59,500 ms after the start waits 1 s and retries. The next
                    // error, at about 60,600 ms, falls past the 60,000 ms window and is passed on.
                    if (curTimes - mCurTimes < mLoopTimes) { // 超时定时，重复请求
                        LogUtils.eTag(TAG, "errCode = " + errCode, "errMsg = " + sourceError.getMessage(), "重新请求。。。" + (curTimes - mCurTimes) / 1000);
                        return Observable.timer(1 * 1000, TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.error(throwable);
                    }
                }
                return Observable.error(throwable);
            });
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the Client built in the constructor once the view model is cleared.
        mClient.clear();
    }
}
