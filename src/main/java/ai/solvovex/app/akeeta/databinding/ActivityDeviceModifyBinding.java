/*
 * Gives typed access to the name field, content frame and toolbar of activity_device_modify and
 * supplies static factories that inflate that layout or bind an existing view to it. Each overload
 * without a component fetches DataBindingUtil's default one and ends in inflateInternal or bind
 * with this layout id.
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

public abstract class ActivityDeviceModifyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etDeviceName;

  @NonNull
  public final android.widget.FrameLayout flContent;

  @NonNull
  public final ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar;

  /**
   * Each view is stored once in a final field; the caller must pass them in this order: name
   * field, frame, toolbar.
   */
  protected ActivityDeviceModifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etDeviceName,
      android.widget.FrameLayout flContent,
      ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar) {
    // The local field count is handed to the base class unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.etDeviceName = etDeviceName;
    this.flContent = flContent;
    this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityDeviceModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; otherwise root, if given,
        // only supplies layout parameters.
        return ViewDataBinding.<ActivityDeviceModifyBinding>inflateInternal(inflater, R.layout.activity_device_modify, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and attachToRoot false: the root comes back detached.
        return ViewDataBinding.<ActivityDeviceModifyBinding>inflateInternal(inflater, R.layout.activity_device_modify, null, false, component);
    }

    public static ActivityDeviceModifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceModifyBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding to build; the cast expects a view inflated from this
        // layout.
        return (ActivityDeviceModifyBinding)bind(component, view, R.layout.activity_device_modify);
    }
}
