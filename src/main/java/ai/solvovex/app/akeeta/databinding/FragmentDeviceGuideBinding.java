/*
 * Gives typed access to fragment_device_guide and exposes next and previous buttons and a tip text
 * view. The inflate overloads create a tree through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing root through ViewDataBinding.bind. Both are keyed by
 * R.layout.fragment_device_guide. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). Fields are final and assigned once, in the constructor.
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
 * The layout declares no variables, so this class holds only view fields and the factory methods.
 */
public abstract class FragmentDeviceGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnGuideNext;

  @NonNull
  public final android.widget.Button btnGuidePre;

  @NonNull
  public final android.widget.TextView tvGuideTip;

  /**
   * Stores the three views in parameter order; a subclass must pass them in exactly this order.
   */
  protected FragmentDeviceGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnGuideNext,
      android.widget.Button btnGuidePre,
      android.widget.TextView tvGuideTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGuideNext = btnGuideNext;
    this.btnGuidePre = btnGuidePre;
    this.tvGuideTip = tvGuideTip;
  }

  @NonNull
  public static FragmentDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then uses the four-argument inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is inflated into root. Otherwise, as with LayoutInflater,
    // root only supplies layout parameters.
    return ViewDataBinding.<FragmentDeviceGuideBinding>inflateInternal(inflater, R.layout.fragment_device_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the caller places the root.
    return ViewDataBinding.<FragmentDeviceGuideBinding>inflateInternal(inflater, R.layout.fragment_device_guide, null, false, component);
  }

  /**
   * view must be the root of a fragment_device_guide layout.
   */
  public static FragmentDeviceGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for view by layout id and casts it to this type.
    return (FragmentDeviceGuideBinding)bind(component, view, R.layout.fragment_device_guide);
  }
}
