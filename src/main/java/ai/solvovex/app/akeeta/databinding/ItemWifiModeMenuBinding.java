/*
 * Abstract handle for item_wifi_mode_menu that exposes three TextViews as final fields. The
 * concrete subclass passes the views, already found in the inflated tree, to the constructor,
 * which stores them once. The static inflate overloads create a new tree with
 * R.layout.item_wifi_mode_menu, and the bind overloads wrap an existing root of that layout. The
 * overloads that take no component forward DataBindingUtil.getDefaultComponent().
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemWifiModeMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvModeAp;

  @NonNull
  public final TextView tvModeBleAp;

  @NonNull
  public final TextView tvModeSmartConfig;

  /**
   * Each parameter is assigned to its matching final field. The concrete subclass decides which
   * found view goes to which parameter.
   */
  protected ItemWifiModeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvModeAp, TextView tvModeBleAp, TextView tvModeSmartConfig) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvModeAp = tvModeAp;
    this.tvModeBleAp = tvModeBleAp;
    this.tvModeSmartConfig = tvModeSmartConfig;
  }

  @NonNull
  public static ItemWifiModeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWifiModeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the concrete class. attachToRoot true makes root the parent.
    return ViewDataBinding.<ItemWifiModeMenuBinding>inflateInternal(inflater, R.layout.item_wifi_mode_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWifiModeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWifiModeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The menu root comes back without a parent, so the caller has to add it.
    return ViewDataBinding.<ItemWifiModeMenuBinding>inflateInternal(inflater, R.layout.item_wifi_mode_menu, null, false, component);
  }

  /**
   * view must be the root of a item_wifi_mode_menu layout.
   */
  public static ItemWifiModeMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWifiModeMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type relies on view being the root of item_wifi_mode_menu.
    return (ItemWifiModeMenuBinding)bind(component, view, R.layout.item_wifi_mode_menu);
  }
}
