/*
 * Exposes the seven views of activity_room_manage as final fields, plus the static entry points
 * that build a binding from the layout id. Each inflate overload ends in inflateInternal with
 * R.layout.activity_room_manage, and each bind overload ends in the base bind with the same id.
 * The overloads without a component only fill in DataBindingUtil.getDefaultComponent(). The fields
 * are set once, by ActivityRoomManageBindingImpl through the protected constructor.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity_room_manage layout. It holds the toolbar, the room list, the empty-list notice and the add-room button.
 */
public abstract class ActivityRoomManageBinding extends ViewDataBinding {

    /**
     * Comes from slot 7 of the Impl's id table. The fields below come from slots 5, 4, 2, 3, 1 and
     * 6, in the order they are declared.
     */
    @NonNull
    public final Button btnRoomManageAddRoom;

    @NonNull
    public final ImageView ivHint;

    @NonNull
    public final LinearLayout llNoDataDefault;

    @NonNull
    public final LinearLayout llRoomManageListRoot;

    @NonNull
    public final RecyclerView rvRoomManageList;

    @NonNull
    public final ExToolbar tbToolbar;

    @NonNull
    public final TextView tvHint;

    /**
     * The view arguments are stored as given. The base class uses _localFieldCount for its
     * observed fields, and the Impl passes 0.
     */
    protected ActivityRoomManageBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            Button btnRoomManageAddRoom,
            ImageView ivHint,
            LinearLayout llNoDataDefault,
            LinearLayout llRoomManageListRoot,
            RecyclerView rvRoomManageList,
            ExToolbar tbToolbar,
            TextView tvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRoomManageAddRoom = btnRoomManageAddRoom;
        this.ivHint = ivHint;
        this.llNoDataDefault = llNoDataDefault;
        this.llRoomManageListRoot = llRoomManageListRoot;
        this.rvRoomManageList = rvRoomManageList;
        this.tbToolbar = tbToolbar;
        this.tvHint = tvHint;
    }

    @NonNull
    public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params, and the returned binding's
        // root is not yet added to root.
        return ViewDataBinding.<ActivityRoomManageBinding>inflateInternal(inflater, R.layout.activity_room_manage, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, no container supplies layout params, and the root view stays detached.
        return ViewDataBinding.<ActivityRoomManageBinding>inflateInternal(inflater, R.layout.activity_room_manage, null, false, component);
    }

    public static ActivityRoomManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRoomManageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view is the root of a tree inflated from activity_room_manage.
        return (ActivityRoomManageBinding)bind(component, view, R.layout.activity_room_manage);
    }
}
