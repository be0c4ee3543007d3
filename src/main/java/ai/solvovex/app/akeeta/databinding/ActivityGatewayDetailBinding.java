/*
 * Gives the gateway detail screen typed access to its seven views, from the header to the node
 * list. Every inflate and bind overload delegates to a ViewDataBinding helper with
 * R.layout.activity_gateway_detail, which builds ActivityGatewayDetailBindingImpl. That subclass
 * maps the views from an eight-slot array and passes them to the protected constructor, which
 * keeps each in a final field. Component-less overloads fall back to
 * DataBindingUtil.getDefaultComponent(). Callers fill these views themselves; this class binds no
 * data.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity_gateway_detail layout. It holds the toolbar, the gateway header, the offline notice, the node count and the node list.
 */
public abstract class ActivityGatewayDetailBinding extends ViewDataBinding {

    /**
     * Every field is non-null once constructed, since each comes from a cast of a mapped slot.
     */
    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout llOffline;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * Three fields share the TextView type, so only the subclass's slot choice keeps the count,
     * name and online-status texts apart.
     */
    @NonNull
    public final TextView tvDeviceCount;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceOnlineStatus;

    /**
     * Parameters are in alphabetical field order: ivDeviceIcon, list, llOffline, tbToolbar, then
     * the three TextViews. The subclass must supply its slots in this order, because the TextViews
     * are told apart by position alone.
     */
    protected ActivityGatewayDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            ImageView ivDeviceIcon,
            RecyclerView list,
            LinearLayout llOffline,
            ExToolbar tbToolbar,
            TextView tvDeviceCount,
            TextView tvDeviceName,
            TextView tvDeviceOnlineStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDeviceIcon = ivDeviceIcon;
        this.list = list;
        this.llOffline = llOffline;
        this.tbToolbar = tbToolbar;
        this.tvDeviceCount = tvDeviceCount;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceOnlineStatus = tvDeviceOnlineStatus;
    }

    @NonNull
    public static ActivityGatewayDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null and attachToRoot is true the tree is added to root; otherwise root
        // only shapes layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGatewayDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGatewayDetailBinding>inflateInternal(inflater, R.layout.activity_gateway_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGatewayDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGatewayDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflation without a parent leaves the tree detached and its root's layout attributes
        // unresolved against a container.
        return ViewDataBinding.<ActivityGatewayDetailBinding>inflateInternal(inflater, R.layout.activity_gateway_detail, null, false, component);
    }

    public static ActivityGatewayDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGatewayDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_gateway_detail tree; the layout id
        // picks the class the cast assumes.
        return (ActivityGatewayDetailBinding)bind(component, view, R.layout.activity_gateway_detail);
    }
}
