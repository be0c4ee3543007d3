/*
 * Gives typed access to the toolbar and country list of the choose-country layout. Static
 * factories either inflate that layout or bind an existing view of it. The short inflate and bind
 * forms fetch DataBindingUtil's default component and delegate to the long forms, which do the
 * work.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity_choose_country layout. It holds the toolbar and the country list.
 */
public abstract class ActivityChooseCountryBinding extends ViewDataBinding {

    /**
     * Final and set once in the constructor, so each field points to the same view for the life of
     * the binding.
     */
    @NonNull
    public final RecyclerView rvCountry;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * _localFieldCount is how many observable fields the binding watches; the concrete subclass
     * passes 0.
     */
    protected ActivityChooseCountryBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            RecyclerView rvCountry,
            ExToolbar tbToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvCountry = rvCountry;
        this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If root is non-null and attachToRoot is false, the root supplies layout params but the
        // view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityChooseCountryBinding>inflateInternal(inflater, R.layout.activity_choose_country, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the inflated root's layout params are not resolved against any
        // container.
        return ViewDataBinding.<ActivityChooseCountryBinding>inflateInternal(inflater, R.layout.activity_choose_country, null, false, component);
    }

    public static ActivityChooseCountryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChooseCountryBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID goes to the base bind, and the result is cast to this type.
        return (ActivityChooseCountryBinding)bind(component, view, R.layout.activity_choose_country);
    }
}
