/*
 * Abstract handle for item_scene_right_condition that has no view fields and no variables. The
 * binding holds only the root it inherits. The constructor passes its three arguments straight to
 * ViewDataBinding. The static inflate overloads build the tree through inflateInternal, while the
 * bind overloads wrap an existing root. Each of them names R.layout.item_scene_right_condition,
 * and those without a component supply DataBindingUtil.getDefaultComponent().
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
 * Binding for item_scene_right_condition. No adapter in the code shows this layout, so it holds
 * only its root and no variables.
 */
public abstract class ItemSceneRightConditionBinding extends ViewDataBinding {
  /**
   * There are no view references, so this only hands the component, root and field count to the
   * base class.
   */
  protected ItemSceneRightConditionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSceneRightConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards with the default component. attachToRoot true adds the item to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSceneRightConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the concrete subclass, and the type argument types the result.
    return ViewDataBinding.<ItemSceneRightConditionBinding>inflateInternal(inflater, R.layout.item_scene_right_condition, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSceneRightConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSceneRightConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the item root is returned detached.
    return ViewDataBinding.<ItemSceneRightConditionBinding>inflateInternal(inflater, R.layout.item_scene_right_condition, null, false, component);
  }

  /**
   * view must be the root of a item_scene_right_condition layout.
   */
  public static ItemSceneRightConditionBinding bind(@NonNull View view) {
    // This wraps an existing root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSceneRightConditionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from this layout.
    return (ItemSceneRightConditionBinding)bind(component, view, R.layout.item_scene_right_condition);
  }
}
