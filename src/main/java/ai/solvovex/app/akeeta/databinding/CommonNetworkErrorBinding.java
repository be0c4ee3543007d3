/*
 * Gives typed access to the common_network_error layout and exposes its tvRetry text view. The
 * inflate overloads build a fresh view tree through ViewDataBinding.inflateInternal. The bind
 * overloads wrap an existing tree through ViewDataBinding.bind. Both are keyed by
 * R.layout.common_network_error, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Binding for common_network_error. The layout declares no variables, so only view fields and
 * factories exist.
 */
public abstract class CommonNetworkErrorBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the subclass found under this id. Nothing in the
   * binding attaches a listener to it, so callers add their own.
   */
  @NonNull
  public final TextView tvRetry;

  /**
   * Subclasses pass the TextView they have already located, so this constructor only stores it.
   */
  protected CommonNetworkErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRetry = tvRetry;
  }

  @NonNull
  public static CommonNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is inflated into root. Otherwise, as with LayoutInflater,
    // root only supplies layout parameters.
    return ViewDataBinding.<CommonNetworkErrorBinding>inflateInternal(inflater, R.layout.common_network_error, root, attachToRoot, component);
  }

  @NonNull
  public static CommonNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and takes no layout
    // parameters from one.
    return ViewDataBinding.<CommonNetworkErrorBinding>inflateInternal(inflater, R.layout.common_network_error, null, false, component);
  }

  /**
   * view must be the root of a common_network_error layout.
   */
  public static CommonNetworkErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonNetworkErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for view by this layout id and casts it to the typed class.
    return (CommonNetworkErrorBinding)bind(component, view, R.layout.common_network_error);
  }
}
