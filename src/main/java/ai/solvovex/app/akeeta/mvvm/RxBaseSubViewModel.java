package ai.solvovex.app.akeeta.mvvm;

import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;

import android.app.Application;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 持有 Rx 订阅的 Fragment ViewModel, 销毁时统一取消
 */
public class RxBaseSubViewModel extends BoneSubViewModel {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public RxBaseSubViewModel(@NonNull Application application) {
        super(application);
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeDisposable.clear();
    }
}
