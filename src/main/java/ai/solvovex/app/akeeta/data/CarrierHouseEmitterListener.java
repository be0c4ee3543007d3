/*
 * Turns the data source's callback-style house list into an RxJava stream for querySimpleHouses.
 * Each non-null house is emitted in list order and then the stream completes, so a null list
 * completes with no items.
 */
package ai.solvovex.app.akeeta.data;

import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import com.dorrovo.argracesdk.family.entity.ArgHouseInfo;

import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * 将家庭列表中的每个家庭依次发送给emitter
 */
class CarrierHouseEmitterListener implements OnRepositoryListener<List<ArgHouseInfo>> {
    final CarrierFamilyRepository repository;
    final ObservableEmitter emitter;

    CarrierHouseEmitterListener(CarrierFamilyRepository carrierFamilyRepository, ObservableEmitter observableEmitter) {
        this.repository = carrierFamilyRepository;
        this.emitter = observableEmitter;
    }

    @Override
    public void onSuccess(List<ArgHouseInfo> model) {
        if (model != null) {
            for (ArgHouseInfo houseInfo : model) {
                if (houseInfo == null) {
                    continue;
                }
                this.emitter.onNext(houseInfo);
            }
        }
        this.emitter.onComplete();
    }

    @Override
    public void onFailure(int errorCode, String description) {
        // The description becomes the Throwable message, which querySimpleHouses reports through
        // getLocalizedMessage.
        this.emitter.onError(new Throwable(description));
    }
}
