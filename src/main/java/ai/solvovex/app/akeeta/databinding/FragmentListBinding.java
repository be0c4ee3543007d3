/*
 * Holds typed references to the views of the fragment_list layout, with static factories that
 * inflate that layout or attach to an already inflated view. It declares no bindable variables, so
 * the concrete subclass only locates views and has nothing to push into them.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentListBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so callers get no type-specific methods on the empty-state view.
   */
  @NonNull
  public final View layoutMessageEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoMoreMessage;

  /**
   * All views arrive already located and cast by the subclass. The fields are final, so the set of
   * views is fixed for the life of the binding.
   */
  protected FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutMessageEmpty, RecyclerView list, LinearLayout llMessage,
      SmartRefreshLayout refreshLayout, TextView tvNoMoreMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMessageEmpty = layoutMessageEmpty;
    this.list = list;
    this.llMessage = llMessage;
    this.refreshLayout = refreshLayout;
    this.tvNoMoreMessage = tvNoMoreMessage;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent from DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_list and returns its binding. When attachToRoot is true, the view is also
    // added to root.
    return ViewDataBinding.<FragmentListBinding>inflateInternal(inflater, R.layout.fragment_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentListBinding>inflateInternal(inflater, R.layout.fragment_list, null, false, component);
  }

  public static FragmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_list, since the cast assumes that layout id
    // yields this binding type.
    return (FragmentListBinding)bind(component, view, R.layout.fragment_list);
  }
}
