/*
 * Provides inflate and bind factories for activity_scene_edit, each ending in a ViewDataBinding
 * call keyed by R.layout.activity_scene_edit. The non-deprecated forms only add
 * DataBindingUtil.getDefaultComponent() as the component and delegate. What happens for a given
 * component is therefore decided in the deprecated overloads.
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
 * Binding for activity_scene_edit. No screen in the code shows this layout, so it holds only its
 * root and no variables.
 */
public abstract class ActivitySceneEditBinding extends ViewDataBinding {
  /**
   * Subclasses pass their local field count; ActivitySceneEditBindingImpl passes 0.
   */
  protected ActivitySceneEditBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySceneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySceneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySceneEditBinding>inflateInternal(inflater, R.layout.activity_scene_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySceneEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySceneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated with a null parent and attachToRoot false, so the root's layout_
    // attributes are not applied until it is added to a parent.
    return ViewDataBinding.<ActivitySceneEditBinding>inflateInternal(inflater, R.layout.activity_scene_edit, null, false, component);
  }

  /**
   * view must be the root of a activity_scene_edit layout.
   */
  public static ActivitySceneEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySceneEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySceneEditBinding)bind(component, view, R.layout.activity_scene_edit);
  }
}
