/*
 * Exposes three final view handles of activity_device_list, set once by the constructor, and
 * static factories that inflate the layout or bind an existing view to it. Overloads without a
 * component fetch DataBindingUtil's default one and reach inflateInternal or bind with this layout
 * id.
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
 * Binding for the activity_device_list layout. It holds the toolbar, the category menu and the product grid.
 */
public abstract class ActivityDeviceListBinding extends ViewDataBinding {

    /**
     * list and menu share the type RecyclerView, so passing them swapped still compiles; the
     * subclass shown gives slot 3 as list and slot 2 as menu.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final RecyclerView menu;

    @NonNull
    public final ExToolbar tbToolbar;

    protected ActivityDeviceListBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            RecyclerView list,
            RecyclerView menu,
            ExToolbar tbToolbar) {
        // The subclass shown passes zero local fields, since nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.menu = menu;
        this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDeviceListBinding>inflateInternal(inflater, R.layout.activity_device_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and attachToRoot false: the root comes back detached.
        return ViewDataBinding.<ActivityDeviceListBinding>inflateInternal(inflater, R.layout.activity_device_list, null, false, component);
    }

    public static ActivityDeviceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding to build; the cast expects a view inflated from
        // activity_device_list.
        return (ActivityDeviceListBinding)bind(component, view, R.layout.activity_device_list);
    }
}
