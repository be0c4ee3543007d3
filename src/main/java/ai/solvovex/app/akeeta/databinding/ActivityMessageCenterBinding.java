/*
 * Declares the view fields of the message-center layout and the static ways to get a binding for
 * it. A binding comes either from inflating R.layout.activity_message_center or from binding a
 * view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which call into
 * ViewDataBinding. The concrete subclass supplies the view references through the constructor.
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

public abstract class ActivityMessageCenterBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observable slots the subclass tracks. Each view reference
     * is stored once in a final field, so it cannot be replaced after construction.
     */
    protected ActivityMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout clLayout
            , android.widget.ImageView ivBackPage
            , android.widget.ImageView ivMessageClearAll
            , android.widget.ImageView ivRedTitlePot
            , android.widget.FrameLayout tabContainer
            , com.google.android.material.tabs.TabLayout tabLayout
            , android.widget.TextView tvMessageTitle
            , androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clLayout = clLayout;
        this.ivBackPage = ivBackPage;
        this.ivMessageClearAll = ivMessageClearAll;
        this.ivRedTitlePot = ivRedTitlePot;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.tvMessageTitle = tvMessageTitle;
        this.viewPager = viewPager;
    }

    public final androidx.constraintlayout.widget.ConstraintLayout clLayout;
    public final android.widget.ImageView ivBackPage;
    public final android.widget.ImageView ivMessageClearAll;
    public final android.widget.ImageView ivRedTitlePot;
    public final android.widget.FrameLayout tabContainer;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final android.widget.TextView tvMessageTitle;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    @NonNull
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the new view takes root's layout parameters but is not added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding, cast to this type.
        return ViewDataBinding.<ActivityMessageCenterBinding>inflateInternal(inflater, R.layout.activity_message_center, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false creates the root view detached, with no parent layout
        // parameters applied.
        return ViewDataBinding.<ActivityMessageCenterBinding>inflateInternal(inflater, R.layout.activity_message_center, null, false, component);
    }

    public static ActivityMessageCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMessageCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding that the library returns for this layout id is of this
        // type.
        return (ActivityMessageCenterBinding) bind(component, view, R.layout.activity_message_center);
    }
}
