/*
 * Gives typed access to the toolbar and the name field of the shared rename layout. Static
 * factories either inflate the layout or bind a view that already shows it. The short forms fetch
 * DataBindingUtil's default component and delegate to the long forms, which call the base helpers
 * with the rename layout's ID.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_common_rename layout. It holds the toolbar and the name field.
 */
public abstract class ActivityCommonRenameBinding extends ViewDataBinding {

    /**
     * Set once in the constructor; callers read and write the entered name through this EditText
     * directly.
     */
    @NonNull
    public final EditText etRenameName;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * Receives the views already found by the subclass and stores them after initializing the
     * base.
     */
    protected ActivityCommonRenameBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            EditText etRenameName,
            ExToolbar tbToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etRenameName = etRenameName;
        this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityCommonRenameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If root is non-null and attachToRoot is false, the root supplies layout params but the
        // view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCommonRenameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the rename layout and returns the binding tied to it.
        return ViewDataBinding.<ActivityCommonRenameBinding>inflateInternal(inflater, R.layout.activity_common_rename, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCommonRenameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCommonRenameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent container, so the root's layout params are not resolved against any parent.
        return ViewDataBinding.<ActivityCommonRenameBinding>inflateInternal(inflater, R.layout.activity_common_rename, null, false, component);
    }

    public static ActivityCommonRenameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCommonRenameBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the base bind with the rename layout's ID and casts the result to this
        // type.
        return (ActivityCommonRenameBinding)bind(component, view, R.layout.activity_common_rename);
    }
}
