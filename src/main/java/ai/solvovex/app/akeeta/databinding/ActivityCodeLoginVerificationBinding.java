/*
 * Gives typed access to the toolbar and the content container of the code-login verification
 * layout. Static factories inflate the layout or bind an existing view of it. The short forms
 * fetch DataBindingUtil's default component and delegate to the long forms, which call the base
 * helpers with this layout's ID.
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
 * Binding for the activity_code_login_verification layout. It holds the toolbar and the container of the code-entry fragments.
 */
public abstract class ActivityCodeLoginVerificationBinding extends ViewDataBinding {

    /**
     * Set once in the constructor; the FrameLayout is a plain container whose children are managed
     * elsewhere.
     */
    @NonNull
    public final FrameLayout fclContent;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * The views arrive already located by the concrete subclass; this constructor only stores them
     * after initializing the base.
     */
    protected ActivityCodeLoginVerificationBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            FrameLayout fclContent,
            ExToolbar tbToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fclContent = fclContent;
        this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityCodeLoginVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If root is non-null and attachToRoot is false, the root supplies layout params but the
        // view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCodeLoginVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under this layout ID and returns the binding for it.
        return ViewDataBinding.<ActivityCodeLoginVerificationBinding>inflateInternal(inflater, R.layout.activity_code_login_verification, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCodeLoginVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCodeLoginVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivityCodeLoginVerificationBinding>inflateInternal(inflater, R.layout.activity_code_login_verification, null, false, component);
    }

    public static ActivityCodeLoginVerificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCodeLoginVerificationBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses the base bind with this layout ID and casts the result to this binding type.
        return (ActivityCodeLoginVerificationBinding)bind(component, view, R.layout.activity_code_login_verification);
    }
}
