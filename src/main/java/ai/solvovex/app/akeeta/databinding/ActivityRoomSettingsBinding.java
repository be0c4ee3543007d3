/*
 * Gives typed access to the five views of activity_room_settings and the static ways to get a
 * binding for that layout. Callers either inflate the layout through one of the four inflate
 * overloads or attach to an already inflated tree with bind. Every path passes
 * R.layout.activity_room_settings to the base class. The view fields are filled once, by
 * ActivityRoomSettingsBindingImpl's constructor.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_room_settings layout. It holds the toolbar, the room-name row and the delete button.
 */
public abstract class ActivityRoomSettingsBinding extends ViewDataBinding {

    /**
     * Comes from slot 5 of the Impl's id table. The next four fields come from slots 2, 4, 1 and
     * 3.
     */
    @NonNull
    public final Button btnRoomDelete;

    @NonNull
    public final ConstraintLayout clRoomNameRoot;

    @NonNull
    public final ImageView ivRoomNameRightArrow;

    @NonNull
    public final ExToolbar tbToolbar;

    @NonNull
    public final TextView tvRoomName;

    /**
     * Parameters follow the order the fields are declared in, and the Impl casts its slots in
     * exactly this order, so reordering one side breaks the casts.
     */
    protected ActivityRoomSettingsBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            Button btnRoomDelete,
            ConstraintLayout clRoomNameRoot,
            ImageView ivRoomNameRightArrow,
            ExToolbar tbToolbar,
            TextView tvRoomName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRoomDelete = btnRoomDelete;
        this.clRoomNameRoot = clRoomNameRoot;
        this.ivRoomNameRightArrow = ivRoomNameRightArrow;
        this.tbToolbar = tbToolbar;
        this.tvRoomName = tvRoomName;
    }

    @NonNull
    public static ActivityRoomSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRoomSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRoomSettingsBinding>inflateInternal(inflater, R.layout.activity_room_settings, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRoomSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and attachToRoot set to false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRoomSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, no container applies layout params to the layout's root.
        return ViewDataBinding.<ActivityRoomSettingsBinding>inflateInternal(inflater, R.layout.activity_room_settings, null, false, component);
    }

    public static ActivityRoomSettingsBinding bind(@NonNull View view) {
        // The cast holds only if view is the root of a tree inflated from activity_room_settings.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRoomSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRoomSettingsBinding)bind(component, view, R.layout.activity_room_settings);
    }
}
