/*
 * Gives the forget-password screen typed access to its toolbar and content container once the
 * layout is inflated or bound. Each static factory calls a ViewDataBinding helper with
 * R.layout.activity_forget_password, which builds ActivityForgetPasswordBindingImpl. That subclass
 * maps the views and hands them to the protected constructor, which keeps them in final fields.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_forget_password layout. It holds the toolbar and the container of the reset-password fragments.
 */
public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {

    /**
     * The container is always present after construction, since the subclass casts it from a
     * mapped slot.
     */
    @NonNull
    public final FrameLayout fclContent;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * Parameters follow the alphabetical field order (fclContent before tbToolbar), which the
     * subclass mirrors when it picks array slots.
     */
    protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            FrameLayout fclContent,
            ExToolbar tbToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fclContent = fclContent;
        this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot true with a non-null root adds the tree to root; otherwise root at
        // most supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is used, so the tree stays detached and its root layout attributes are not
        // resolved against a container.
        return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, null, false, component);
    }

    public static ActivityForgetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an inflated activity_forget_password tree, so that the
        // lookup by layout id returns this class for the cast.
        return (ActivityForgetPasswordBinding)bind(component, view, R.layout.activity_forget_password);
    }
}
