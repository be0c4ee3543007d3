/*
 * Application-scoped ViewModel base for activities that adds nothing beyond the required
 * constructor.
 */
package ai.solvovex.app.akeetabone.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Activity 的 ViewModel 基类
 */
public class BoneViewModel extends AndroidViewModel {

    public BoneViewModel(@NonNull Application application) {
        super(application);
    }
}
