/*
 * Wraps the product SDK's callback-based guide request in an RxJava Observable, with one
 * repository instance shared through getInstance.
 */
package ai.solvovex.app.akeeta.configuration.data;

import ai.solvovex.app.akeeta.data.BaseRepository;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.callback.ArgHttpCallback;
import com.dorrovo.argracesdk.product.ArgProductManager;
import com.dorrovo.argracesdk.product.entity.ArgProductGuide;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Description 配网引导：产品的配网说明
 */
public class CarrierDeviceConnectRepository extends BaseRepository {
    private static CarrierDeviceConnectRepository mInstance;

    private final ArgProductManager mProductManager = new ArgProductManager();

    public static CarrierDeviceConnectRepository getInstance() {
        if (mInstance == null) {
            mInstance = new CarrierDeviceConnectRepository();
        }
        return mInstance;
    }

    /**
     * 每次订阅请求一次，结果（成功或失败）作为一个 ResponseModel 发出后结束。
     */
    public Observable<ResponseModel<List<ArgProductGuide>>> fetchProductGuide(String templateId) {
        // Each subscription starts a new request; both callbacks turn the outcome into a
        // ResponseModel, so subscribers receive an SDK failure as a normal item.
        return Observable.create(emitter -> mProductManager.fetchProductGuide(templateId, new ArgHttpCallback<List<ArgProductGuide>>() {
            @Override
            public void argHttpSuccessCallback(List<ArgProductGuide> result) {
                // Once the subscriber has disposed, a late callback emits nothing.
                if (!emitter.isDisposed()) {
                    emitter.onNext(ResponseModel.ofSuccess(result));
                    emitter.onComplete();
                }
            }

            @Override
            public void argHttpFailureCallbak(ArgHTTPError error) {
                if (!emitter.isDisposed()) {
                    // onError is never called, so a failure completes the stream just as a success
                    // does.
                    emitter.onNext(ResponseModel.ofFailure(error.getErrorCode(), error.getErrorMsg()));
                    emitter.onComplete();
                }
            }
        }));
    }
}
