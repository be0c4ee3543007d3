/*
 * Gives the activity_device_version_detail layout a typed handle: five public final view fields
 * filled by the generated subclass, plus static factories that inflate the layout or bind an
 * existing root. Each inflate overload ends in inflateInternal and each bind overload ends in
 * ViewDataBinding.bind, keyed on R.layout.activity_device_version_detail. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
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
 * Abstract; callers get a concrete instance from the factories below.
 */
public abstract class ActivityDeviceVersionDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnUpgrade;

  @NonNull
  public final ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar;

  @NonNull
  public final android.widget.TextView tvCurrentVersion;

  @NonNull
  public final android.widget.TextView tvUpgradeDesc;

  @NonNull
  public final android.widget.TextView tvUpgradeVersion;

  /**
   * Parameters follow alphabetical field order, so the subclass must pass the views as btnUpgrade,
   * tbToolbar, tvCurrentVersion, tvUpgradeDesc, tvUpgradeVersion.
   */
  protected ActivityDeviceVersionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnUpgrade,
      ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar,
      android.widget.TextView tvCurrentVersion,
      android.widget.TextView tvUpgradeDesc,
      android.widget.TextView tvUpgradeVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpgrade = btnUpgrade;
    this.tbToolbar = tbToolbar;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvUpgradeDesc = tvUpgradeDesc;
    this.tvUpgradeVersion = tvUpgradeVersion;
    }

    @NonNull
    public static ActivityDeviceVersionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; with attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceVersionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDeviceVersionDetailBinding>inflateInternal(inflater, R.layout.activity_device_version_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceVersionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceVersionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and no attach, so layout attributes on the root have no parent to resolve
        // against.
        return ViewDataBinding.<ActivityDeviceVersionDetailBinding>inflateInternal(inflater, R.layout.activity_device_version_detail, null, false, component);
    }

    public static ActivityDeviceVersionDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceVersionDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of an inflated activity_device_version_detail layout and
        // returns the binding cast to this type.
        return (ActivityDeviceVersionDetailBinding)bind(component, view, R.layout.activity_device_version_detail);
    }
}
