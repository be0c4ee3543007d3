/*
 * Abstract handle for fragment_zigbee_add_device that holds a LinearLayout, a ListView and three
 * TextViews as final public fields. The concrete subclass finds the views, and this constructor
 * stores them once. The six static factories either inflate through
 * ViewDataBinding.inflateInternal or wrap an existing view through bind, always with
 * R.layout.fragment_zigbee_add_device. The component-free overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_zigbee_add_device. The layout declares no variables, so only view fields
 * and factories exist.
 */
public abstract class FragmentZigbeeAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEmptyView;

  /**
   * The name starts with rv, but the type is ListView.
   */
  @NonNull
  public final ListView rvDevices;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvDevices;

  @NonNull
  public final TextView tvScanRetry;

  /**
   * Views arrive already cast by the subclass and are assigned once. The fields are final and
   * cannot be replaced later.
   */
  protected FragmentZigbeeAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llEmptyView,
      ListView rvDevices,
      TextView tvDeviceCount,
      TextView tvDevices,
      TextView tvScanRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmptyView = llEmptyView;
    this.rvDevices = rvDevices;
    this.tvDeviceCount = tvDeviceCount;
    this.tvDevices = tvDevices;
    this.tvScanRetry = tvScanRetry;
  }

  @NonNull
  public static FragmentZigbeeAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload delegates to the deprecated four-argument form with the default component, so
    // both paths share one inflate call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZigbeeAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets the library choose the concrete class. attachToRoot decides
    // whether root becomes the parent or only the source of layout parameters.
    return ViewDataBinding.<FragmentZigbeeAddDeviceBinding>inflateInternal(inflater, R.layout.fragment_zigbee_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZigbeeAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZigbeeAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root view is free-standing. The caller has to add
    // it to a container.
    return ViewDataBinding.<FragmentZigbeeAddDeviceBinding>inflateInternal(inflater, R.layout.fragment_zigbee_add_device, null, false, component);
  }

  /**
   * view must be the root of a fragment_zigbee_add_device layout.
   */
  public static FragmentZigbeeAddDeviceBinding bind(@NonNull View view) {
    // This uses the default component. view must be the root inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZigbeeAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's generic binding is cast to this type, so the cast relies on the layout id
    // matching view.
    return (FragmentZigbeeAddDeviceBinding)bind(component, view, R.layout.fragment_zigbee_add_device);
  }
}
