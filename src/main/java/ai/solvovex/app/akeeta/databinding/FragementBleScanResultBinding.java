/*
 * Gives typed access to fragement_ble_scan_result and exposes four views: an ImageView, a
 * RecyclerView and two TextViews. inflate builds a fresh tree through
 * ViewDataBinding.inflateInternal. bind wraps an existing root through ViewDataBinding.bind. Both
 * are keyed by R.layout.fragement_ble_scan_result, and overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once in the constructor, so
 * they point at the same views for the binding's whole life.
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragement_ble_scan_result. The layout declares no variables, so only view fields
 * and factories exist.
 */
public abstract class FragementBleScanResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgscan;

  /**
   * The binding sets no adapter on this list, so the caller must attach one before any rows can
   * show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rescan;

  @NonNull
  public final TextView txtDevicetitle;

  /**
   * The parameter order is fixed here. The subclass passes its slot-array entries in this order,
   * which differs from slot order.
   */
  protected FragementBleScanResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgscan,
      RecyclerView recyclerView,
      TextView rescan,
      TextView txtDevicetitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgscan = imgscan;
    this.recyclerView = recyclerView;
    this.rescan = rescan;
    this.txtDevicetitle = txtDevicetitle;
  }

  @NonNull
  public static FragementBleScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragementBleScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragementBleScanResultBinding>inflateInternal(inflater, R.layout.fragement_ble_scan_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragementBleScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so attaching the root is left to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragementBleScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragementBleScanResultBinding>inflateInternal(inflater, R.layout.fragement_ble_scan_result, null, false, component);
  }

  /**
   * view must be the root of a fragement_ble_scan_result layout.
   */
  public static FragementBleScanResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragementBleScanResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for view by layout id and narrows it to this type.
    return (FragementBleScanResultBinding)bind(component, view, R.layout.fragement_ble_scan_result);
  }
}
