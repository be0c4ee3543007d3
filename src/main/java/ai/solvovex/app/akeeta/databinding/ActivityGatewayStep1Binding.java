/*
 * Gives the first gateway setup step typed access to its toolbar, instruction text and next
 * button. Each static factory calls a ViewDataBinding helper with
 * R.layout.activity_gateway_step_1, which builds ActivityGatewayStep1BindingImpl. That subclass
 * maps the views and passes them to the protected constructor, which stores them in final fields.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent(). Click handling
 * and text are left to the caller.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_gateway_step_1 layout. It holds the toolbar, the step's instructions and the next button.
 */
public abstract class ActivityGatewayStep1Binding extends ViewDataBinding {

    /**
     * Always assigned from a mapped slot, so it is non-null once the binding exists.
     */
    @NonNull
    public final Button btnNext;

    @NonNull
    public final ExToolbar tbToolbar;

    @NonNull
    public final TextView tvStepTip;

    /**
     * Views arrive in alphabetical field order (btnNext, tbToolbar, tvStepTip), which the subclass
     * follows when choosing array slots.
     */
    protected ActivityGatewayStep1Binding(Object _bindingComponent, View _root,
            int _localFieldCount,
            Button btnNext,
            ExToolbar tbToolbar,
            TextView tvStepTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.tbToolbar = tbToolbar;
        this.tvStepTip = tvStepTip;
    }

    @NonNull
    public static ActivityGatewayStep1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true the tree joins root; otherwise root at most
        // provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGatewayStep1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGatewayStep1Binding>inflateInternal(inflater, R.layout.activity_gateway_step_1, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGatewayStep1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGatewayStep1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses no parent, so the tree is left detached and its root's layout attributes are not
        // resolved against a container.
        return ViewDataBinding.<ActivityGatewayStep1Binding>inflateInternal(inflater, R.layout.activity_gateway_step_1, null, false, component);
    }

    public static ActivityGatewayStep1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGatewayStep1Binding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an inflated activity_gateway_step_1 tree, so the lookup
        // by layout id yields this class.
        return (ActivityGatewayStep1Binding)bind(component, view, R.layout.activity_gateway_step_1);
    }
}
