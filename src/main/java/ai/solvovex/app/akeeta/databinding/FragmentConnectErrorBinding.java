/*
 * Gives typed access to fragment_connect_error and exposes two buttons and a tip text view. The
 * inflate overloads build a new tree through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing root through ViewDataBinding.bind. Both are keyed by
 * R.layout.fragment_connect_error. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The fields are final, set once by the constructor, and
 * the binding attaches no listeners to them.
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
 * The layout declares no variables, so only the view fields and the factory methods exist.
 */
public abstract class FragmentConnectErrorBinding extends ViewDataBinding {
  /**
   * The subclass takes this button from slot 3 of its mapped views.
   */
  @NonNull
  public final android.widget.Button btnChangeMode;

  @NonNull
  public final android.widget.Button btnRetry;

  /**
   * The subclass takes this text view from slot 1; the binding never sets its text itself.
   */
  @NonNull
  public final android.widget.TextView tvErrorTips;

  /**
   * Parameter order is fixed here. The subclass supplies slots 3, 2 and 1 in that order to match
   * it.
   */
  protected FragmentConnectErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnChangeMode,
      android.widget.Button btnRetry,
      android.widget.TextView tvErrorTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeMode = btnChangeMode;
    this.btnRetry = btnRetry;
    this.tvErrorTips = tvErrorTips;
  }

  @NonNull
  public static FragmentConnectErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectErrorBinding>inflateInternal(inflater, R.layout.fragment_connect_error, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConnectErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<FragmentConnectErrorBinding>inflateInternal(inflater, R.layout.fragment_connect_error, null, false, component);
  }

  /**
   * view must be the root of a fragment_connect_error layout.
   */
  public static FragmentConnectErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConnectErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding by layout id and narrows the library's result to this type.
    return (FragmentConnectErrorBinding)bind(component, view, R.layout.fragment_connect_error);
  }
}
