package ai.solvovex.app.akeetabone.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Fragment 的 ViewModel 基类 (由宿主 Activity 持有)
 */
public class BoneSubViewModel extends AndroidViewModel {

    public BoneSubViewModel(@NonNull Application application) {
        super(application);
    }
}
