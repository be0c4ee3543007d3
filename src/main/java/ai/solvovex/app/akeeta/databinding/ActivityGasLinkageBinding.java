/*
 * Gives the gas linkage screen typed access to its two recycler lists, toolbar and empty-state
 * text. Every inflate and bind overload reaches a ViewDataBinding helper with
 * R.layout.activity_gas_linkage, which constructs ActivityGasLinkageBindingImpl. That subclass
 * maps the four views and passes them to the protected constructor, which stores them in final
 * fields. Overloads lacking a component use DataBindingUtil.getDefaultComponent(). The class adds
 * no state beyond these references.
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

public abstract class ActivityGasLinkageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDetectors;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvLinkages;

  @NonNull
  public final ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar;

  @NonNull
  public final android.widget.TextView tvEmpty;

  /**
   * The views come in the alphabetical order of field names (rvDetectors, rvLinkages, tbToolbar,
   * tvEmpty), which the subclass matches when picking slots. Swapping the two RecyclerViews would
   * compile but exchange the lists.
   */
  protected ActivityGasLinkageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvDetectors,
      androidx.recyclerview.widget.RecyclerView rvLinkages,
      ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar,
      android.widget.TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDetectors = rvDetectors;
    this.rvLinkages = rvLinkages;
    this.tbToolbar = tbToolbar;
    this.tvEmpty = tvEmpty;
    }

    @NonNull
    public static ActivityGasLinkageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot true receives the inflated tree; otherwise root only
        // affects layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGasLinkageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGasLinkageBinding>inflateInternal(inflater, R.layout.activity_gas_linkage, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGasLinkageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGasLinkageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the tree stays detached and its root's layout attributes are not
        // resolved against a container.
        return ViewDataBinding.<ActivityGasLinkageBinding>inflateInternal(inflater, R.layout.activity_gas_linkage, null, false, component);
    }

    public static ActivityGasLinkageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGasLinkageBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_gas_linkage tree so the lookup by
        // layout id yields this class.
        return (ActivityGasLinkageBinding)bind(component, view, R.layout.activity_gas_linkage);
    }
}
