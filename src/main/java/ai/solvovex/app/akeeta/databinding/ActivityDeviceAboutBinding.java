/*
 * Declares the typed view handles and the bindable device for activity_device_about, plus
 * factories that inflate that layout or bind an already inflated view to it. The overloads without
 * a component fetch DataBindingUtil's default one and fall through to inflateInternal or bind with
 * this layout id. A concrete subclass fills the fields through the constructor and implements
 * setDetail.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;
import ai.solvovex.app.akeeta.widget.YGListItemView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrovo.argracesdk.device.entity.ArgDevice;

/**
 * Binding for the activity_device_about layout. Its one variable is the device whose model, MAC,
 * IP and id the four items show.
 */
public abstract class ActivityDeviceAboutBinding extends ViewDataBinding {

    @NonNull
    public final YGListItemView deviceIp;

    @NonNull
    public final YGListItemView deviceMac;

    @NonNull
    public final YGListItemView deviceModel;

    @NonNull
    public final YGListItemView deviceUuid;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * Set only through setDetail; getDetail returns the last device given, or null before any
     * call.
     */
    @Bindable
    protected ArgDevice mDetail;

    protected ActivityDeviceAboutBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            YGListItemView deviceIp,
            YGListItemView deviceMac,
            YGListItemView deviceModel,
            YGListItemView deviceUuid,
            ExToolbar tbToolbar) {
        // The fields are final, so the subclass must pass every view here, already cast from its
        // binding slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIp = deviceIp;
        this.deviceMac = deviceMac;
        this.deviceModel = deviceModel;
        this.deviceUuid = deviceUuid;
        this.tbToolbar = tbToolbar;
    }

    /**
     * The subclass shown stores the device, sets its dirty bit and requests a rebind, so the items
     * change on the next binding pass, not at once.
     */
    public abstract void setDetail(@Nullable ArgDevice detail);

    @Nullable
    public ArgDevice getDetail() {
        return mDetail;
    }

    @NonNull
    public static ActivityDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDeviceAboutBinding>inflateInternal(inflater, R.layout.activity_device_about, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root is returned detached.
        return ViewDataBinding.<ActivityDeviceAboutBinding>inflateInternal(inflater, R.layout.activity_device_about, null, false, component);
    }

    public static ActivityDeviceAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the bind lookup which binding to build for the view; the cast
        // assumes that view came from activity_device_about.
        return (ActivityDeviceAboutBinding)bind(component, view, R.layout.activity_device_about);
    }
}
