/*
 * Wraps a layout with a toolbar and a RecyclerView as typed final fields. Its static methods
 * either inflate R.layout.activity_modify_list_view or bind a view already inflated from it, and
 * in both cases route through the data binding library. Filling the RecyclerView with items is
 * left to the code that holds this binding.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity_modify_list_view layout. It holds the toolbar and the list of choices.
 */
public abstract class ActivityModifyListViewBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvListView;

    @NonNull
    public final ExToolbar tbToolbar;

    protected ActivityModifyListViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            RecyclerView rvListView,
            ExToolbar tbToolbar) {
        // Passes the observed-field count from the subclass to the base class, then stores both
        // views.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvListView = rvListView;
        this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityModifyListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityModifyListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the tree is added to root or only takes its layout
        // parameters.
        return ViewDataBinding.<ActivityModifyListViewBinding>inflateInternal(inflater, R.layout.activity_modify_list_view, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityModifyListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityModifyListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflated with no parent, the tree stays detached and gets no parent layout parameters.
        return ViewDataBinding.<ActivityModifyListViewBinding>inflateInternal(inflater, R.layout.activity_modify_list_view, null, false, component);
    }

    public static ActivityModifyListViewBinding bind(@NonNull View view) {
        // Same as the deprecated two-argument form, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityModifyListViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of an activity_modify_list_view layout.
        return (ActivityModifyListViewBinding)bind(component, view, R.layout.activity_modify_list_view);
    }
}
