/*
 * Declares the toolbar layout's binding type: seven view references fixed at construction, three
 * bindable values whose setters a subclass must supply, and static factories. Each inflate and
 * bind overload without a component passes DataBindingUtil.getDefaultComponent() to its
 * component-taking twin. That twin calls ViewDataBinding.inflateInternal or bind with
 * R.layout.layout_home_toolbar and casts the result to this type.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBell;

  @NonNull
  public final TextView helloAccount;

  @NonNull
  public final ImageButton ivHomeSwitchFamily;

  @NonNull
  public final LinearLayout llAndDevice;

  @NonNull
  public final LinearLayout llBellAdd;

  @NonNull
  public final LinearLayout llHelloTitle;

  @NonNull
  public final View redDot;

  /**
   * The getters below return these fields as last stored by the subclass setters. The fields are
   * null until a setter has run.
   */
  @Bindable
  protected String mHomeName;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  @Bindable
  protected Integer mHouseCount;

  /**
   * The view arguments are stored as given, so callers must keep this order. Several arguments
   * share a type, and a swapped call would still compile.
   */
  protected LayoutHomeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBell, TextView helloAccount, ImageButton ivHomeSwitchFamily,
      LinearLayout llAndDevice, LinearLayout llBellAdd, LinearLayout llHelloTitle, View redDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBell = btnBell;
    this.helloAccount = helloAccount;
    this.ivHomeSwitchFamily = ivHomeSwitchFamily;
    this.llAndDevice = llAndDevice;
    this.llBellAdd = llBellAdd;
    this.llHelloTitle = llHelloTitle;
    this.redDot = redDot;
  }

  public abstract void setHomeName(@Nullable String homeName);

  @Nullable
  public String getHomeName() {
    return mHomeName;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setHouseCount(@Nullable Integer houseCount);

  @Nullable
  public Integer getHouseCount() {
    return mHouseCount;
  }

  @NonNull
  public static LayoutHomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflated root is added to parent; otherwise parent only
    // supplies layout parameters, following LayoutInflater rules.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeToolbarBinding>inflateInternal(inflater, R.layout.layout_home_toolbar, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutHomeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<LayoutHomeToolbarBinding>inflateInternal(inflater, R.layout.layout_home_toolbar, null, false, component);
  }

  public static LayoutHomeToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already holds this layout instead of inflating a new one.
    return (LayoutHomeToolbarBinding)bind(component, view, R.layout.layout_home_toolbar);
  }
}
