/*
 * Declares typed handles for fragment_system_message_detail: a Toolbar and three TextViews for the
 * message title, time and content. The concrete subclass passes in the mapped views, and this
 * class only stores them. The inflate overloads resolve the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads through the inherited bind, both by this
 * layout's id. The one-argument forms supply DataBindingUtil's default component.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_system_message_detail. The layout declares no variables, so only view
 * fields and factories exist.
 */
public abstract class FragmentSystemMessageDetailBinding extends ViewDataBinding {
  /**
   * Toolbar mapped from the tb_toolbar id, the same id name fragment_list_toolbar uses.
   */
  @NonNull
  public final Toolbar tbToolbar;

  /**
   * The three text views receive no bound values here; callers set their text directly.
   */
  @NonNull
  public final TextView tvSystemMessageContent;

  @NonNull
  public final TextView tvSystemMessageTime;

  @NonNull
  public final TextView tvSystemMessageTitle;

  /**
   * Parameters follow field-name order; the subclass maps each to its slot.
   */
  protected FragmentSystemMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar tbToolbar,
      TextView tvSystemMessageContent,
      TextView tvSystemMessageTime,
      TextView tvSystemMessageTitle) {
    // The local field count comes from the subclass; no field in this class is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.tbToolbar = tbToolbar;
    this.tvSystemMessageContent = tvSystemMessageContent;
    this.tvSystemMessageTime = tvSystemMessageTime;
    this.tvSystemMessageTitle = tvSystemMessageTitle;
  }

  @NonNull
  public static FragmentSystemMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSystemMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the data binding library and returns the generated subclass for this
    // layout.
    return ViewDataBinding.<FragmentSystemMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_system_message_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSystemMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent; the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSystemMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachToRoot false, so the root must be added to a view tree by the caller.
    return ViewDataBinding.<FragmentSystemMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_system_message_detail, null, false, component);
  }

  /**
   * view must be the root of a fragment_system_message_detail layout.
   */
  public static FragmentSystemMessageDetailBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate shortcuts do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSystemMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_system_message_detail.
    return (FragmentSystemMessageDetailBinding)bind(component, view, R.layout.fragment_system_message_detail);
  }
}
