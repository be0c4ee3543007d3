/*
 * Types the activity_select_add_devices layout with five public final view fields: an EditText,
 * two RecyclerViews, an ExToolbar and a TextView. A subclass resolves the views and passes them in
 * through the protected constructor, which stores each one. The static inflate and bind overloads
 * produce instances from this layout id via ViewDataBinding, and the shorter forms add
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivitySelectAddDevicesBinding extends ViewDataBinding {
  /**
   * The implementation fills this from slot 5, the last id in its table.
   */
  @NonNull
  public final android.widget.EditText etValue;

  /**
   * rvDevices and rvProperties share a type, so only their constructor position tells them apart;
   * slots 3 and 4 feed them in that order.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDevices;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvProperties;

  @NonNull
  public final ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar;

  @NonNull
  public final android.widget.TextView tvEmpty;

  /**
   * Parameters come in alphabetical order of field name, not slot order. For example, etValue
   * takes slot 5 while tbToolbar takes slot 1.
   */
  protected ActivitySelectAddDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etValue,
      androidx.recyclerview.widget.RecyclerView rvDevices,
      androidx.recyclerview.widget.RecyclerView rvProperties,
      ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar,
      android.widget.TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etValue = etValue;
    this.rvDevices = rvDevices;
    this.rvProperties = rvProperties;
    this.tbToolbar = tbToolbar;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ActivitySelectAddDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAddDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the new tree is also added
    // to it.
    return ViewDataBinding.<ActivitySelectAddDevicesBinding>inflateInternal(inflater, R.layout.activity_select_add_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectAddDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAddDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectAddDevicesBinding>inflateInternal(inflater, R.layout.activity_select_add_devices, null, false, component);
  }

  /**
   * view must be the root of a activity_select_add_devices layout.
   */
  public static ActivitySelectAddDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectAddDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySelectAddDevicesBinding)bind(component, view, R.layout.activity_select_add_devices);
  }
}
