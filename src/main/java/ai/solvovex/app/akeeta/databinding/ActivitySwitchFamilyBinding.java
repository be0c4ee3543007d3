/*
 * Declares typed handles for the family-switch screen, a TextView, a RecyclerView and the toolbar,
 * plus static factories. Each inflate overload reaches inflateInternal with the
 * activity_switch_family layout id, and each bind overload goes through the base bind with that
 * same id. Overloads without a component use DataBindingUtil's default. The three fields are final
 * and set once by the subclass constructor, so callers can read them but cannot swap the views.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_switch_family. The layout declares no variables, so only view fields and
 * factories exist.
 */
public abstract class ActivitySwitchFamilyBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFamilyManage;

  @NonNull
  public final RecyclerView rvFamilyList;

  @NonNull
  public final ExToolbar tbToolbar;

  protected ActivitySwitchFamilyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFamilyManage,
      RecyclerView rvFamilyList,
      ExToolbar tbToolbar) {
    // _localFieldCount sizes the set of observable objects the binding can watch; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFamilyManage = btnFamilyManage;
    this.rvFamilyList = rvFamilyList;
    this.tbToolbar = tbToolbar;
  }

  @NonNull
  public static ActivitySwitchFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only lends its layout params, and the caller must
    // add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySwitchFamilyBinding>inflateInternal(inflater, R.layout.activity_switch_family, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwitchFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null parent and no attach.
    return ViewDataBinding.<ActivitySwitchFamilyBinding>inflateInternal(inflater, R.layout.activity_switch_family, null, false, component);
  }

  /**
   * view must be the root of a activity_switch_family layout.
   */
  public static ActivitySwitchFamilyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySwitchFamilyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySwitchFamilyBinding)bind(component, view, R.layout.activity_switch_family);
  }
}
