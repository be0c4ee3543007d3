/*
 * Types the activity_select_add_defence_devices layout, exposing its RecyclerView and ExToolbar as
 * public final fields so callers reach them without findViewById. The protected constructor
 * receives both views already resolved by a subclass and stores them. The static inflate and bind
 * overloads route through ViewDataBinding with this layout id, and the non-deprecated ones supply
 * the default component.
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

public abstract class ActivitySelectAddDefenceDevicesBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDefenceDevices;

  /**
   * The implementation fills this from slot 1 of the mapped array.
   */
  @NonNull
  public final ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar;

  /**
   * The parameter order is rvDefenceDevices then tbToolbar, the reverse of their slot order, so a
   * subclass must match views to parameters by position, not by slot number.
   */
  protected ActivitySelectAddDefenceDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvDefenceDevices,
      ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDefenceDevices = rvDefenceDevices;
    this.tbToolbar = tbToolbar;
  }

  @NonNull
  public static ActivitySelectAddDefenceDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAddDefenceDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectAddDefenceDevicesBinding>inflateInternal(inflater, R.layout.activity_select_add_defence_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectAddDefenceDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAddDefenceDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectAddDefenceDevicesBinding>inflateInternal(inflater, R.layout.activity_select_add_defence_devices, null, false, component);
  }

  /**
   * view must be the root of a activity_select_add_defence_devices layout.
   */
  public static ActivitySelectAddDefenceDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectAddDefenceDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySelectAddDefenceDevicesBinding)bind(component, view, R.layout.activity_select_add_defence_devices);
  }
}
