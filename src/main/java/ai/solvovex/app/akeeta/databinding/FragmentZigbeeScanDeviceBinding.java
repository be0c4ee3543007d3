/*
 * Abstract handle for fragment_zigbee_scan_device that exposes two ImageViews and three TextViews
 * as final fields. The fields are set once by the constructor from views that the concrete
 * subclass located. The inflate overloads create the view tree, while the bind overloads wrap a
 * tree that already exists. All of them pass R.layout.fragment_zigbee_scan_device, and those
 * without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_zigbee_scan_device. The layout declares no variables, so only view fields
 * and factories exist.
 */
public abstract class FragmentZigbeeScanDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconCenterCorner;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final TextView scantip;

  @NonNull
  public final TextView tvConnecting;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes 0 for _localFieldCount because there are no observable fields. Each view
   * reference is stored once into a final field.
   */
  protected FragmentZigbeeScanDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconCenterCorner,
      ImageView ivScan,
      TextView scantip,
      TextView tvConnecting,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconCenterCorner = iconCenterCorner;
    this.ivScan = ivScan;
    this.scantip = scantip;
    this.tvConnecting = tvConnecting;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentZigbeeScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the four-argument overload, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZigbeeScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides the concrete class. The type argument only types the returned
    // reference.
    return ViewDataBinding.<FragmentZigbeeScanDeviceBinding>inflateInternal(inflater, R.layout.fragment_zigbee_scan_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZigbeeScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZigbeeScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same as inflating with a null parent and attachToRoot false. The root starts
    // with no parent.
    return ViewDataBinding.<FragmentZigbeeScanDeviceBinding>inflateInternal(inflater, R.layout.fragment_zigbee_scan_device, null, false, component);
  }

  /**
   * view must be the root of a fragment_zigbee_scan_device layout.
   */
  public static FragmentZigbeeScanDeviceBinding bind(@NonNull View view) {
    // This wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZigbeeScanDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type assumes view is the root of this layout.
    return (FragmentZigbeeScanDeviceBinding)bind(component, view, R.layout.fragment_zigbee_scan_device);
  }
}
