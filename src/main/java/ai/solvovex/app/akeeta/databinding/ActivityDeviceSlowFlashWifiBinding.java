/*
 * Exposes the toolbar and next button of the activity_device_slow_flash_wifi layout and provides
 * the static factories that produce a binding for it. Inflation goes through inflateInternal with
 * R.layout.activity_device_slow_flash_wifi, and binding an existing root goes through
 * ViewDataBinding.bind with the same id. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_device_slow_flash_wifi layout. It holds the toolbar and the button that opens the Wi-Fi settings.
 */
public abstract class ActivityDeviceSlowFlashWifiBinding extends ViewDataBinding {

    @NonNull
    public final Button nextButton;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * Views arrive already found and cast by the subclass; the parent constructor gets the root
     * and _localFieldCount.
     */
    protected ActivityDeviceSlowFlashWifiBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            Button nextButton,
            ExToolbar tbToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.tbToolbar = tbToolbar;
    }

    @NonNull
    public static ActivityDeviceSlowFlashWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new root to root; false only uses root to resolve layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceSlowFlashWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDeviceSlowFlashWifiBinding>inflateInternal(inflater, R.layout.activity_device_slow_flash_wifi, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceSlowFlashWifiBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToRoot false, using the default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceSlowFlashWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityDeviceSlowFlashWifiBinding>inflateInternal(inflater, R.layout.activity_device_slow_flash_wifi, null, false, component);
    }

    public static ActivityDeviceSlowFlashWifiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceSlowFlashWifiBinding bind(@NonNull View view, @Nullable Object component) {
        // view should be the root of this layout; the result of the shared bind is cast to this
        // type.
        return (ActivityDeviceSlowFlashWifiBinding)bind(component, view, R.layout.activity_device_slow_flash_wifi);
    }
}
