/*
 * Declares the views of the family-manage screen and the static inflate and bind entry points. The
 * inflate overloads end in inflateInternal with activity_family_manage, and the bind overloads end
 * in the base bind for an existing view. Overloads without a component use the default one.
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
 * Binding for the activity_family_manage layout. It holds the toolbar and the lists of the user's own and joined families.
 */
public abstract class ActivityFamilyManageBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvFamilyJoinedList;

    @NonNull
    public final RecyclerView rvFamilyMyselfList;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * The joined list comes before the own list; both are RecyclerViews, so swapping them still
     * compiles but binds each to the other's view.
     */
    protected ActivityFamilyManageBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            RecyclerView rvFamilyJoinedList,
            RecyclerView rvFamilyMyselfList,
            ExToolbar tbToolbar) {
        // Each field is assigned once, after super, and stays fixed for the binding's life.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvFamilyJoinedList = rvFamilyJoinedList;
        this.rvFamilyMyselfList = rvFamilyMyselfList;
        this.tbToolbar = tbToolbar;
    }

    /**
     * With attachToRoot true the tree joins root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFamilyManageBinding>inflateInternal(inflater, R.layout.activity_family_manage, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the caller adds the returned root view itself.
        return ViewDataBinding.<ActivityFamilyManageBinding>inflateInternal(inflater, R.layout.activity_family_manage, null, false, component);
    }

    public static ActivityFamilyManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFamilyManageBinding bind(@NonNull View view, @Nullable Object component) {
        // The base call picks the binding by layout id and returns the general type, which is
        // narrowed here.
        return (ActivityFamilyManageBinding)bind(component, view, R.layout.activity_family_manage);
    }
}
