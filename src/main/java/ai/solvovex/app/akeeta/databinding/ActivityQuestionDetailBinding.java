/*
 * Describes the activity_question_detail layout as a toolbar and two text views, one for the
 * question's title and one for its content, exposed as final fields. No variables are declared.
 * The static overloads either inflate the layout or attach a binding to an existing view, using
 * DataBindingUtil's default component when none is passed. Each path shares the same layout id.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_question_detail layout. It holds the toolbar and the question's title and answer.
 */
public abstract class ActivityQuestionDetailBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor; the concrete binding takes it from the inflated tree.
     */
    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * Holds the answer text, even though it is declared before the title field.
     */
    @NonNull
    public final TextView tvQuestionContent;

    @NonNull
    public final TextView tvQuestionTitle;

    /**
     * Parameters follow field order: toolbar, content, title, which differs from the order of the
     * views in the layout.
     */
    protected ActivityQuestionDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            ExToolbar tbToolbar,
            TextView tvQuestionContent,
            TextView tvQuestionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tbToolbar = tbToolbar;
        this.tvQuestionContent = tvQuestionContent;
        this.tvQuestionTitle = tvQuestionTitle;
    }

    @NonNull
    public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless one was registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the tree to root; false uses root only for layout params.
        return ViewDataBinding.<ActivityQuestionDetailBinding>inflateInternal(inflater, R.layout.activity_question_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent, so the layout's root params are left unresolved.
        return ViewDataBinding.<ActivityQuestionDetailBinding>inflateInternal(inflater, R.layout.activity_question_detail, null, false, component);
    }

    public static ActivityQuestionDetailBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityQuestionDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view comes from activity_question_detail.
        return (ActivityQuestionDetailBinding)bind(component, view, R.layout.activity_question_detail);
    }
}
