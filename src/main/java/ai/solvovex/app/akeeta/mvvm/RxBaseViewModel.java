package ai.solvovex.app.akeeta.mvvm;

import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;

import android.app.Application;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 持有 Rx 订阅的 ViewModel, 销毁时统一取消
 */
public class RxBaseViewModel extends BoneViewModel {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public RxBaseViewModel(@NonNull Application application) {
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
