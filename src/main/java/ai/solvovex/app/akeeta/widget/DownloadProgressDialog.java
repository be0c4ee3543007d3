/*
 * Non-cancelable dialog fragment that shows a download percentage. The last value given to
 * setProgress is kept in a field, so progress set before the view exists is applied when
 * onCreateView builds the bar. Later calls update the bar directly while the view is alive.
 */
package ai.solvovex.app.akeeta.widget;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.view.YGProgressBar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 设备面板包下载进度（0-100）
 */
public class DownloadProgressDialog extends DialogFragment {

    private static final String TAG = "DownloadProgressDialog";

    private int progress;
    private YGProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_progress, container, false);
        progressBar = view.findViewById(R.id.pb_download_progress);
        // The label is value * 100 / max in integer arithmetic followed by "%"; for example, value
        // 30 of max 60 shows "50%".
        progressBar.setOnProgressChangeConverter((bar, value, max) -> value * 100 / max + "%");
        progressBar.setProgress(progress, false);
        setCancelable(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Once this reference is cleared, setProgress only stores the value until a new view is
        // created.
        progressBar = null;
        super.onDestroyView();
    }

    public void show(FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || isAdded()) {
            return;
        }
        // If the activity's state is already saved, the dialog is not shown, and the request is
        // not queued for later.
        if (!activity.getSupportFragmentManager().isStateSaved()) {
            show(activity.getSupportFragmentManager(), TAG);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }


    public void remove(FragmentActivity activity) {
        if (isAdded()) {
            // Allowing state loss lets the removal go through even after the activity has saved
            // its state.
            dismissAllowingStateLoss();
        }
    }
}
