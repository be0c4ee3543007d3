/*
 * Provides typed ways to inflate activity_more_service or to bind a view already inflated from it,
 * and returns an ActivityMoreServiceBinding. Overloads without a component pass DataBindingUtil's
 * default component and delegate to the matching overload. Every path uses the same layout id, and
 * the binding adds no views or variables of its own.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_more_service layout. No screen class shows it, so it holds just its root.
 */
public abstract class ActivityMoreServiceBinding extends ViewDataBinding {

    /**
     * The count of observed fields; the concrete binding passes 0.
     */
    protected ActivityMoreServiceBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityMoreServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMoreServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params; with true, the tree is added
        // to it.
        return ViewDataBinding.<ActivityMoreServiceBinding>inflateInternal(inflater, R.layout.activity_more_service, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMoreServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMoreServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent, so layout params on the layout's root are not resolved against a container.
        return ViewDataBinding.<ActivityMoreServiceBinding>inflateInternal(inflater, R.layout.activity_more_service, null, false, component);
    }

    public static ActivityMoreServiceBinding bind(@NonNull View view) {
        // Attaches a binding to a view that was already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMoreServiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails if the view's layout maps to another binding class.
        return (ActivityMoreServiceBinding)bind(component, view, R.layout.activity_more_service);
    }
}
