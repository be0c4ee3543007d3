/*
 * Declares the views of the family-member screen and the static entry points that create them.
 * Each inflate overload ends in inflateInternal with activity_family_member, and each bind
 * overload ends in the base bind for a view that already exists. The overloads without a component
 * take DataBindingUtil's default.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_family_member layout. It holds the toolbar, the member's avatar, name, account and role and the two action buttons.
 */
public abstract class ActivityFamilyMemberBinding extends ViewDataBinding {

    @NonNull
    public final Button btnFamilyMemberRemove;

    @NonNull
    public final Button btnFamilySetManage;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ExToolbar tbToolbar;

    @NonNull
    public final TextView tvFamilyMemberAccount;

    @NonNull
    public final TextView tvFamilyMemberName;

    @NonNull
    public final TextView tvFamilyMemberRole;

    /**
     * Views arrive in field-name order: both buttons first, remove before set-manage, then the
     * avatar, the toolbar, and the account, name and role texts. Passing two views of the same
     * type the other way round still compiles.
     */
    protected ActivityFamilyMemberBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            Button btnFamilyMemberRemove,
            Button btnFamilySetManage,
            ImageView ivAvatar,
            ExToolbar tbToolbar,
            TextView tvFamilyMemberAccount,
            TextView tvFamilyMemberName,
            TextView tvFamilyMemberRole) {
        // The base class learns how many observable local fields to track; the subclass in this
        // package passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFamilyMemberRemove = btnFamilyMemberRemove;
        this.btnFamilySetManage = btnFamilySetManage;
        this.ivAvatar = ivAvatar;
        this.tbToolbar = tbToolbar;
        this.tvFamilyMemberAccount = tvFamilyMemberAccount;
        this.tvFamilyMemberName = tvFamilyMemberName;
        this.tvFamilyMemberRole = tvFamilyMemberRole;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; otherwise root only provides
     * layout parameters.
     */
    @NonNull
    public static ActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFamilyMemberBinding>inflateInternal(inflater, R.layout.activity_family_member, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return ViewDataBinding.<ActivityFamilyMemberBinding>inflateInternal(inflater, R.layout.activity_family_member, null, false, component);
    }

    /**
     * Binds an existing tree instead of inflating, using the default component.
     */
    public static ActivityFamilyMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFamilyMemberBinding bind(@NonNull View view, @Nullable Object component) {
        // The base call selects the binding by layout id and returns the general type, which is
        // narrowed here.
        return (ActivityFamilyMemberBinding)bind(component, view, R.layout.activity_family_member);
    }
}
