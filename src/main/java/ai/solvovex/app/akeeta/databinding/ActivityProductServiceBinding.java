/*
 * Holds typed references to the views of the product-service layout and offers static factories
 * for getting a binding. The views are a toolbar, a container LinearLayout, a RecyclerView and
 * seven list items. The inflate overloads build R.layout.activity_product_service through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from that layout.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(), and the concrete
 * subclass supplies all ten references through the protected constructor.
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

public abstract class ActivityProductServiceBinding extends ViewDataBinding {
    /**
     * The parameters are positional, so their order must match the subclass's argument order.
     * Seven of them share the type YGListItemView, so swapping two would attach the wrong question
     * view without any error.
     */
    protected ActivityProductServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout ll
            , ai.solvovex.app.akeeta.widget.YGListItemView question1
            , ai.solvovex.app.akeeta.widget.YGListItemView question2
            , ai.solvovex.app.akeeta.widget.YGListItemView question3
            , ai.solvovex.app.akeeta.widget.YGListItemView question4
            , ai.solvovex.app.akeeta.widget.YGListItemView question5
            , ai.solvovex.app.akeeta.widget.YGListItemView question6
            , ai.solvovex.app.akeeta.widget.YGListItemView question7
            , androidx.recyclerview.widget.RecyclerView rvProductService
            , ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ll = ll;
        this.question1 = question1;
        this.question2 = question2;
        this.question3 = question3;
        this.question4 = question4;
        this.question5 = question5;
        this.question6 = question6;
        this.question7 = question7;
        this.rvProductService = rvProductService;
        this.tbToolbar = tbToolbar;
    }

    /**
     * Public final fields let callers reach each view directly, with no lookup by id.
     */
    public final android.widget.LinearLayout ll;
    public final ai.solvovex.app.akeeta.widget.YGListItemView question1;
    public final ai.solvovex.app.akeeta.widget.YGListItemView question2;
    public final ai.solvovex.app.akeeta.widget.YGListItemView question3;
    public final ai.solvovex.app.akeeta.widget.YGListItemView question4;
    public final ai.solvovex.app.akeeta.widget.YGListItemView question5;
    public final ai.solvovex.app.akeeta.widget.YGListItemView question6;
    public final ai.solvovex.app.akeeta.widget.YGListItemView question7;
    public final androidx.recyclerview.widget.RecyclerView rvProductService;
    public final ai.solvovex.app.akeeta.widget.ExToolbar tbToolbar;

    @NonNull
    public static ActivityProductServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the deprecated overload with the default component. attachToRoot decides
        // whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityProductServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityProductServiceBinding>inflateInternal(inflater, R.layout.activity_product_service, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityProductServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityProductServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means no parent layout parameters are applied to the root view.
        return ViewDataBinding.<ActivityProductServiceBinding>inflateInternal(inflater, R.layout.activity_product_service, null, false, component);
    }

    public static ActivityProductServiceBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProductServiceBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's binding for this layout id to this type.
        return (ActivityProductServiceBinding) bind(component, view, R.layout.activity_product_service);
    }
}
