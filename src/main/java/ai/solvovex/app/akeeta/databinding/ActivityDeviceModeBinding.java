/*
 * Gives the device-mode screen final handles to its views, a nested binding for an included
 * network-error layout, and one bindable Boolean that decides whether the next button is enabled.
 * The constructor assigns the views and links the nested binding to this one, so the two rebind
 * together. The getter returns the last stored value, and the abstract setter leaves storing and
 * rebinding to the subclass. The static factories inflate R.layout.activity_device_mode or bind to
 * an existing root, and each yields that subclass.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDeviceModeBinding extends ViewDataBinding {

    @NonNull
    public final TextView checkboxText;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final TextView guideContent;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ConstraintLayout modeContent;

    /**
     * This is a binding, not a view. Its root sits inside this layout, and the subclass passes
     * lifecycle, invalidation and binding passes on to it.
     */
    @NonNull
    public final CommonNetworkErrorBinding netWorkView;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ExToolbar tbToolbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCarrierProductBook;

    @NonNull
    public final TextView tvModeChoose;

    /**
     * Boxed, so it can stay unset. A null value leaves the next button disabled once the value is
     * applied.
     */
    @Bindable
    protected Boolean mNextBtnEnable;

    /**
     * All twelve fields are final and filled only here. The subclass passes the already-built
     * nested binding as netWorkView.
     */
    protected ActivityDeviceModeBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView checkboxText, FrameLayout flContent,
            TextView guideContent, AppCompatImageView icon, ConstraintLayout modeContent,
            CommonNetworkErrorBinding netWorkView, Button nextButton, NestedScrollView scrollView,
            ExToolbar tbToolbar, TextView title, TextView tvCarrierProductBook,
            TextView tvModeChoose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxText = checkboxText;
        this.flContent = flContent;
        this.guideContent = guideContent;
        this.icon = icon;
        this.modeContent = modeContent;
        this.netWorkView = netWorkView;
        // Must run after netWorkView is assigned. It makes this binding the container of the
        // nested one, so the nested binding's rebind requests are handled through this binding.
        setContainedBinding(this.netWorkView);
        this.nextButton = nextButton;
        this.scrollView = scrollView;
        this.tbToolbar = tbToolbar;
        this.title = title;
        this.tvCarrierProductBook = tvCarrierProductBook;
        this.tvModeChoose = tvModeChoose;
    }

    /**
     * The implementation must store the value, flag it dirty and request a rebind. The button
     * changes on the next pass, not inside this call.
     */
    public abstract void setNextBtnEnable(@Nullable Boolean nextBtnEnable);

    /**
     * Returns the last value passed to the setter, or null if it was never set.
     */
    @Nullable
    public Boolean getNextBtnEnable() {
        return mNextBtnEnable;
    }

    /**
     * Uses the default component. root and attachToRoot keep their LayoutInflater meaning.
     */
    @NonNull
    public static ActivityDeviceModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which concrete binding inflateInternal builds, including the
        // nested binding for the included layout.
        return ViewDataBinding.<ActivityDeviceModeBinding>inflateInternal(inflater, R.layout.activity_device_mode, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and false, the caller must add the returned root view to a parent
        // itself.
        return ViewDataBinding.<ActivityDeviceModeBinding>inflateInternal(inflater, R.layout.activity_device_mode, null, false, component);
    }

    /**
     * Binds an existing tree whose root comes from activity_device_mode.
     */
    public static ActivityDeviceModeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceModeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base ViewDataBinding result to this type.
        return (ActivityDeviceModeBinding)bind(component, view, R.layout.activity_device_mode);
    }
}
