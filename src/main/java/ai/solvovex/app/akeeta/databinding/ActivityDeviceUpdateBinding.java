/*
 * Declares the seven views of the activity_device_update layout as public final fields, with a
 * constructor that only stores views located by the generated subclass. The static inflate
 * overloads all reach inflateInternal and the bind overloads all reach ViewDataBinding.bind, both
 * with R.layout.activity_device_update. DataBindingUtil.getDefaultComponent() is used when no
 * component is passed.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_device_update layout. It holds the toolbar, the upgrade progress, the result icon and texts and the finish button.
 */
public abstract class ActivityDeviceUpdateBinding extends ViewDataBinding {

    @NonNull
    public final Button btnComplete;

    @NonNull
    public final ImageView ivUpdateResult;

    /**
     * progressBar and progressText are separate views, and nothing here links them, so updating
     * one leaves the other as it was.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final ExToolbar tbToolbar;

    @NonNull
    public final TextView tvUpdateStatus;

    @NonNull
    public final TextView tvUpdateTip;

    /**
     * Parameters are in alphabetical order of field name, so the subclass passes bindings[7], [4],
     * [2], [3], [1], [5], [6] to match btnComplete through tvUpdateTip.
     */
    protected ActivityDeviceUpdateBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            Button btnComplete,
            ImageView ivUpdateResult,
            ProgressBar progressBar,
            TextView progressText,
            ExToolbar tbToolbar,
            TextView tvUpdateStatus,
            TextView tvUpdateTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
        this.ivUpdateResult = ivUpdateResult;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.tbToolbar = tbToolbar;
        this.tvUpdateStatus = tvUpdateStatus;
        this.tvUpdateTip = tvUpdateTip;
    }

    @NonNull
    public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component so that the four-argument form does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_device_update and returns the binding created
        // for it.
        return ViewDataBinding.<ActivityDeviceUpdateBinding>inflateInternal(inflater, R.layout.activity_device_update, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // root is null and attachToRoot is false, so the caller attaches the returned root view.
        return ViewDataBinding.<ActivityDeviceUpdateBinding>inflateInternal(inflater, R.layout.activity_device_update, null, false, component);
    }

    public static ActivityDeviceUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceUpdateBinding bind(@NonNull View view, @Nullable Object component) {
        // view should be the root of an activity_device_update layout; the generic bind result is
        // cast to this type.
        return (ActivityDeviceUpdateBinding)bind(component, view, R.layout.activity_device_update);
    }
}
