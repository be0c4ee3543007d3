/*
 * Gives the activity_timer_list layout a binding type that exposes no child views, only the root
 * view held by the base class, plus the static factories that create it. Each inflate overload
 * ends in inflateInternal with this layout id, and each bind overload goes through the base bind
 * with that id. The overloads without a component take DataBindingUtil's default.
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
 * Binding for activity_timer_list. No screen in the code shows this layout, so it holds only its
 * root and no variables.
 */
public abstract class ActivityTimerListBinding extends ViewDataBinding {
  protected ActivityTimerListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The count passed up is how many observable objects the binding may watch; the subclass gives
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTimerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimerListBinding>inflateInternal(inflater, R.layout.activity_timer_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the root gets no container layout params.
    return ViewDataBinding.<ActivityTimerListBinding>inflateInternal(inflater, R.layout.activity_timer_list, null, false, component);
  }

  /**
   * view must be the root of a activity_timer_list layout.
   */
  public static ActivityTimerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimerListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTimerListBinding)bind(component, view, R.layout.activity_timer_list);
  }
}
