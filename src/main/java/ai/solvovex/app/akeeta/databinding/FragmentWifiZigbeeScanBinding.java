/*
 * Abstract typed handle for fragment_wifi_zigbee_scan that exposes three SmallIconView icons, a
 * RadarScanView and a TextView as final fields. The superclass constructor fills these fields
 * once, from views that the concrete subclass has already found. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_wifi_zigbee_scan. The overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent(), so callers get a
 * working instance without naming the subclass.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.RadarScanView;
import ai.solvovex.app.akeeta.widget.SmallIconView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_wifi_zigbee_scan. The layout declares no variables, so only view fields
 * and factories exist.
 */
public abstract class FragmentWifiZigbeeScanBinding extends ViewDataBinding {
  @NonNull
  public final SmallIconView ivInitDevices;

  @NonNull
  public final SmallIconView ivRegister;

  @NonNull
  public final SmallIconView ivSearch;

  @NonNull
  public final RadarScanView rsv;

  @NonNull
  public final TextView tvTimer;

  /**
   * The fields are final and set only here. _localFieldCount is how many observable slots the base
   * class reserves, and the subclass passes 0.
   */
  protected FragmentWifiZigbeeScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmallIconView ivInitDevices,
      SmallIconView ivRegister,
      SmallIconView ivSearch,
      RadarScanView rsv,
      TextView tvTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInitDevices = ivInitDevices;
    this.ivRegister = ivRegister;
    this.ivSearch = ivSearch;
    this.rsv = rsv;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public static FragmentWifiZigbeeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiZigbeeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which concrete binding is built. The explicit type argument makes the
    // returned value typed as this class.
    return ViewDataBinding.<FragmentWifiZigbeeScanBinding>inflateInternal(inflater, R.layout.fragment_wifi_zigbee_scan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWifiZigbeeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the parentless form: it forwards to the component overload, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiZigbeeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root with no parent layout
    // parameters. The caller must attach it.
    return ViewDataBinding.<FragmentWifiZigbeeScanBinding>inflateInternal(inflater, R.layout.fragment_wifi_zigbee_scan, null, false, component);
  }

  /**
   * view must be the root of a fragment_wifi_zigbee_scan layout.
   */
  public static FragmentWifiZigbeeScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiZigbeeScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The library result is cast to this type, so the cast holds only when view is the root of
    // this layout.
    return (FragmentWifiZigbeeScanBinding)bind(component, view, R.layout.fragment_wifi_zigbee_scan);
  }
}
