/*
 * Exposes the activity_zigbee_connect layout's FrameLayout fclContent and toolbar as public final
 * fields and supplies static factories to inflate the layout or bind an existing root. Each
 * overload without a component argument looks up DataBindingUtil.getDefaultComponent() and
 * forwards to a deprecated overload that passes R.layout.activity_zigbee_connect to
 * ViewDataBinding.inflateInternal or bind. The subclass provides both views through the protected
 * constructor, which stores them once.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_zigbee_connect. The layout declares no variables, so only view fields and
 * factories exist.
 */
public abstract class ActivityZigbeeConnectBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fclContent;

  @NonNull
  public final ExToolbar tbToolbar;

  /**
   * fclContent comes before tbToolbar, matching the order in which the subclass passes slots 2 and
   * 1.
   */
  protected ActivityZigbeeConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fclContent,
      ExToolbar tbToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fclContent = fclContent;
    this.tbToolbar = tbToolbar;
  }

  @NonNull
  public static ActivityZigbeeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZigbeeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityZigbeeConnectBinding>inflateInternal(inflater, R.layout.activity_zigbee_connect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityZigbeeConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZigbeeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityZigbeeConnectBinding>inflateInternal(inflater, R.layout.activity_zigbee_connect, null, false, component);
  }

  /**
   * view must be the root of a activity_zigbee_connect layout.
   */
  public static ActivityZigbeeConnectBinding bind(@NonNull View view) {
    // Maps an existing tree rather than creating views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZigbeeConnectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityZigbeeConnectBinding)bind(component, view, R.layout.activity_zigbee_connect);
  }
}
