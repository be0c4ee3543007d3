/*
 * Declares the views of the family-settings screen and the static entry points that produce them.
 * Every inflate overload ends in inflateInternal with activity_family_settings, and every bind
 * overload ends in the base bind for an existing view. Overloads without a component use
 * DataBindingUtil's default. The constructor stores fourteen views handed in by a subclass.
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity_family_settings layout. It holds the toolbar, the name, rooms and address rows, the member list and the invite, delete and leave buttons.
 */
public abstract class ActivityFamilySettingsBinding extends ViewDataBinding {

    @NonNull
    public final Button btnFamilyDelete;

    @NonNull
    public final Button btnFamilyInviteMember;

    @NonNull
    public final Button btnFamilyLeave;

    @NonNull
    public final ConstraintLayout clFamilyAddressRoot;

    @NonNull
    public final ConstraintLayout clFamilyNameRoot;

    @NonNull
    public final ConstraintLayout clFamilyRoomsRoot;

    @NonNull
    public final ImageView ivFamilyAddressRightArrow;

    @NonNull
    public final ImageView ivFamilyNameRightArrow;

    @NonNull
    public final ImageView ivFamilyRoomsRightArrow;

    @NonNull
    public final RecyclerView rvFamilyMembersList;

    @NonNull
    public final ExToolbar tbToolbar;

    @NonNull
    public final TextView tvFamilyAddress;

    @NonNull
    public final TextView tvFamilyName;

    @NonNull
    public final TextView tvFamilyRooms;

    /**
     * Parameters follow the field names alphabetically: three buttons, three row containers, three
     * arrows, the member list, the toolbar and three texts. Twelve of them share a type with two
     * others, so a swapped pair still compiles and binds the wrong view.
     */
    protected ActivityFamilySettingsBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            Button btnFamilyDelete,
            Button btnFamilyInviteMember,
            Button btnFamilyLeave,
            ConstraintLayout clFamilyAddressRoot,
            ConstraintLayout clFamilyNameRoot,
            ConstraintLayout clFamilyRoomsRoot,
            ImageView ivFamilyAddressRightArrow,
            ImageView ivFamilyNameRightArrow,
            ImageView ivFamilyRoomsRightArrow,
            RecyclerView rvFamilyMembersList,
            ExToolbar tbToolbar,
            TextView tvFamilyAddress,
            TextView tvFamilyName,
            TextView tvFamilyRooms) {
        // The base class is told how many observable local fields to track; the subclass in this
        // package passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFamilyDelete = btnFamilyDelete;
        this.btnFamilyInviteMember = btnFamilyInviteMember;
        this.btnFamilyLeave = btnFamilyLeave;
        this.clFamilyAddressRoot = clFamilyAddressRoot;
        this.clFamilyNameRoot = clFamilyNameRoot;
        this.clFamilyRoomsRoot = clFamilyRoomsRoot;
        this.ivFamilyAddressRightArrow = ivFamilyAddressRightArrow;
        this.ivFamilyNameRightArrow = ivFamilyNameRightArrow;
        this.ivFamilyRoomsRightArrow = ivFamilyRoomsRightArrow;
        this.rvFamilyMembersList = rvFamilyMembersList;
        this.tbToolbar = tbToolbar;
        this.tvFamilyAddress = tvFamilyAddress;
        this.tvFamilyName = tvFamilyName;
        this.tvFamilyRooms = tvFamilyRooms;
    }

    /**
     * With attachToRoot true the tree is added to root; otherwise root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityFamilySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFamilySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding object created for it.
        return ViewDataBinding.<ActivityFamilySettingsBinding>inflateInternal(inflater, R.layout.activity_family_settings, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFamilySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFamilySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the caller must place the returned root view itself.
        return ViewDataBinding.<ActivityFamilySettingsBinding>inflateInternal(inflater, R.layout.activity_family_settings, null, false, component);
    }

    /**
     * Binds a tree that was inflated elsewhere, using the default component.
     */
    public static ActivityFamilySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFamilySettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The base call chooses the binding by layout id and returns the general type, which the
        // cast narrows.
        return (ActivityFamilySettingsBinding)bind(component, view, R.layout.activity_family_settings);
    }
}
