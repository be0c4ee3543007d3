/*
 * Describes the activity_room_add layout as three final view fields: a toolbar, a clearable text
 * field for the new room's name and a RecyclerView for suggested names. No variables are declared.
 * The static overloads inflate the layout, or bind an already inflated view, for the same layout
 * id. Where no component is passed, they use DataBindingUtil's default one.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;
import ai.solvovex.app.akeetabone.widget.ClearableEditText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity_room_add layout. It holds the toolbar, the room-name field and the suggested names.
 */
public abstract class ActivityRoomAddBinding extends ViewDataBinding {

    /**
     * Assigned once by the constructor and never reassigned.
     */
    @NonNull
    public final ClearableEditText cetNewRoomName;

    /**
     * The binding holds only the view; its adapter and items are set elsewhere.
     */
    @NonNull
    public final RecyclerView rvNewRoomRecommendNames;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * The order is field order, text field, list, toolbar, which is not the order of the views in
     * the layout.
     */
    protected ActivityRoomAddBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            ClearableEditText cetNewRoomName,
            RecyclerView rvNewRoomRecommendNames,
            ExToolbar tbToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cetNewRoomName = cetNewRoomName;
        this.rvNewRoomRecommendNames = rvNewRoomRecommendNames;
        this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityRoomAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless one was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRoomAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot chooses between adding the tree to root and only borrowing root's layout
        // params.
        return ViewDataBinding.<ActivityRoomAddBinding>inflateInternal(inflater, R.layout.activity_room_add, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRoomAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRoomAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the layout root's params stay unresolved.
        return ViewDataBinding.<ActivityRoomAddBinding>inflateInternal(inflater, R.layout.activity_room_add, null, false, component);
    }

    public static ActivityRoomAddBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_room_add.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRoomAddBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for this layout's views.
        return (ActivityRoomAddBinding)bind(component, view, R.layout.activity_room_add);
    }
}
