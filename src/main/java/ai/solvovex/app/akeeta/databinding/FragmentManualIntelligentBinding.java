/*
 * Gives typed access to an inflated fragment_manual_intelligent layout that exposes no view fields
 * of its own. The inflate overloads all end in ViewDataBinding.inflateInternal with this layout
 * id, and the bind overloads end in the inherited bind with the same id. The one-argument forms
 * supply DataBindingUtil's default component. The concrete subclass maps the root and sets the
 * local field count.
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
 * Binding for fragment_manual_intelligent. No screen in the code shows this layout, so it holds
 * only its root and no variables.
 */
public abstract class FragmentManualIntelligentBinding extends ViewDataBinding {
  /**
   * Takes no views; the subclass passes 0 as the local field count.
   */
  protected FragmentManualIntelligentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentManualIntelligentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which stays null unless the app installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManualIntelligentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data binding library, so the result is the generated subclass for this
    // layout id.
    return ViewDataBinding.<FragmentManualIntelligentBinding>inflateInternal(inflater, R.layout.fragment_manual_intelligent, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManualIntelligentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root comes back detached, with no parent layout params applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManualIntelligentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachToRoot false, so the caller must add the returned root to a view tree.
    return ViewDataBinding.<FragmentManualIntelligentBinding>inflateInternal(inflater, R.layout.fragment_manual_intelligent, null, false, component);
  }

  /**
   * view must be the root of a fragment_manual_intelligent layout.
   */
  public static FragmentManualIntelligentBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate shortcuts do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManualIntelligentBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves the binding by layout id; the cast holds only for this layout's
    // root.
    return (FragmentManualIntelligentBinding)bind(component, view, R.layout.fragment_manual_intelligent);
  }
}
