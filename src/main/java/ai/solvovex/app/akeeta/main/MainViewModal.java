/*
 * Holds no state and only passes the Application to AndroidViewModel.
 */
package ai.solvovex.app.akeeta.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * 主页 ViewModel
 */
public class MainViewModal extends AndroidViewModel {

    public MainViewModal(@NonNull Application application) {
        super(application);
    }
}
