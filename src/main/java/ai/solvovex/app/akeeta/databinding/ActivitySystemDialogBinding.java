/*
 * Declares the typed handles for the system dialog layout, two buttons and two text views,
 * together with the static factories that produce a binding. Each inflate overload ends in
 * inflateInternal with the activity_system_dialog layout id, and each bind overload goes through
 * the base bind with the same id. Overloads without a component pass DataBindingUtil's default.
 * The subclass constructor sets the four final fields once.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_system_dialog. The layout declares no variables, so only view fields and
 * factories exist.
 */
public abstract class ActivitySystemDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogConfirm;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  protected ActivitySystemDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDialogCancel,
      Button btnDialogConfirm,
      TextView tvDialogContent,
      TextView tvDialogTitle) {
    // The count passed up is the number of observable objects the binding may track; the subclass
    // gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogConfirm = btnDialogConfirm;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @NonNull
  public static ActivitySystemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With root non-null and attachToRoot false, root only supplies layout params, and the view
    // must be added by the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySystemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySystemDialogBinding>inflateInternal(inflater, R.layout.activity_system_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySystemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySystemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySystemDialogBinding>inflateInternal(inflater, R.layout.activity_system_dialog, null, false, component);
  }

  /**
   * view must be the root of a activity_system_dialog layout.
   */
  public static ActivitySystemDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySystemDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySystemDialogBinding)bind(component, view, R.layout.activity_system_dialog);
  }
}
