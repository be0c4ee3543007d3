/*
 * Gives typed access to the defence-settings layout: a device list, an on/off switch and a
 * toolbar. Static factories inflate that layout or bind an existing view of it. The short forms
 * fetch DataBindingUtil's default component and delegate to the long forms, which call the base
 * helpers with this layout's ID.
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

/**
 * Abstract, so callers get instances only from inflate or bind, which pick the concrete binding by
 * layout ID.
 */
public abstract class ActivityDeivceSetDefenceBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDefenceDevices;

  /**
   * Exposed only as a view; its checked state is read and set by the screen, not by the binding.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchDefence;

  @NonNull
  public final ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar;

  /**
   * The three views arrive already located; after the base is initialized each is stored once in a
   * final field.
   */
  protected ActivityDeivceSetDefenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvDefenceDevices,
      androidx.appcompat.widget.SwitchCompat switchDefence,
      ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDefenceDevices = rvDefenceDevices;
    this.switchDefence = switchDefence;
    this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityDeivceSetDefenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If root is non-null and attachToRoot is false, the root supplies layout params but the
        // view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeivceSetDefenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the defence-settings layout and returns the binding tied to it.
        return ViewDataBinding.<ActivityDeivceSetDefenceBinding>inflateInternal(inflater, R.layout.activity_deivce_set_defence, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeivceSetDefenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeivceSetDefenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent container, so the root's layout params are not resolved against any parent.
        return ViewDataBinding.<ActivityDeivceSetDefenceBinding>inflateInternal(inflater, R.layout.activity_deivce_set_defence, null, false, component);
    }

    public static ActivityDeivceSetDefenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeivceSetDefenceBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the defence-settings layout ID to the base bind and casts the result to this
        // type.
        return (ActivityDeivceSetDefenceBinding)bind(component, view, R.layout.activity_deivce_set_defence);
    }
}
