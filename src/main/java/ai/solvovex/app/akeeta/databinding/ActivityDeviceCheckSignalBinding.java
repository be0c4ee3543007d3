/*
 * Gives typed access to the toolbar of activity_device_check_signal and offers factories that
 * inflate that layout or bind an existing view to it. Overloads without a component pass
 * DataBindingUtil's default one to the deprecated forms.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDeviceCheckSignalBinding extends ViewDataBinding {
  @NonNull
  public final ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar;

  /**
   * The subclass passes the toolbar cast from its binding slot 1; the local field count goes to
   * the base class unchanged.
   */
  protected ActivityDeviceCheckSignalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityDeviceCheckSignalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, then inflates
        // R.layout.activity_device_check_signal under root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceCheckSignalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDeviceCheckSignalBinding>inflateInternal(inflater, R.layout.activity_device_check_signal, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceCheckSignalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceCheckSignalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and attachToRoot false: the new root comes back detached.
        return ViewDataBinding.<ActivityDeviceCheckSignalBinding>inflateInternal(inflater, R.layout.activity_device_check_signal, null, false, component);
    }

    public static ActivityDeviceCheckSignalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceCheckSignalBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds the given view as this layout; the cast expects a view inflated from it.
        return (ActivityDeviceCheckSignalBinding)bind(component, view, R.layout.activity_device_check_signal);
    }
}
