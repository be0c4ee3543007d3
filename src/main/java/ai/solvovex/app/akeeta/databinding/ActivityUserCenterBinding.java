/*
 * Exposes the four views of the activity_user_center layout as public final fields and offers
 * static factories that either inflate the layout or wrap an already inflated root. Each inflate
 * and bind overload without a component argument fills in DataBindingUtil.getDefaultComponent()
 * and forwards to its deprecated twin, which calls ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_user_center. Subclasses supply the views through the protected constructor,
 * which stores them once.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.view.CircleImageView;
import ai.solvovex.app.akeeta.widget.ExToolbar;
import ai.solvovex.app.akeeta.widget.YGListItemView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_user_center. The layout declares no variables, so only view fields and
 * factories exist.
 */
public abstract class ActivityUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final YGListItemView itemUserAccount;

  @NonNull
  public final YGListItemView itemUserNick;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ExToolbar tbToolbar;

  /**
   * The views arrive already cast by the subclass; _localFieldCount is passed through to
   * ViewDataBinding unchanged.
   */
  protected ActivityUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YGListItemView itemUserAccount,
      YGListItemView itemUserNick,
      CircleImageView ivUserAvatar,
      ExToolbar tbToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemUserAccount = itemUserAccount;
    this.itemUserNick = itemUserNick;
    this.ivUserAvatar = ivUserAvatar;
    this.tbToolbar = tbToolbar;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned binding's root is detached, and the
    // caller must add it to a window or container itself.
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, null, false, component);
  }

  /**
   * view must be the root of a activity_user_center layout.
   */
  public static ActivityUserCenterBinding bind(@NonNull View view) {
    // Unlike inflate, bind creates no views; it maps the hierarchy that already hangs under view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUserCenterBinding)bind(component, view, R.layout.activity_user_center);
  }
}
