/*
 * Gives the device-detail screen final handles to its two buttons, seven YGListItemView rows and
 * toolbar, plus three bindable inputs: an ArgDevice and two Boolean switches. The getters here
 * return the last stored input, and the abstract setters leave it to the subclass to store the
 * value, mark it dirty and schedule a rebind. The static factories inflate
 * R.layout.activity_device_detail or bind to an existing root view. Either way they produce that
 * subclass, which fills the fields through the protected constructor.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;
import ai.solvovex.app.akeeta.widget.YGListItemView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrovo.argracesdk.device.entity.ArgDevice;

public abstract class ActivityDeviceDetailBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCheckSignal;

    @NonNull
    public final Button btnRemoveDevice;

    @NonNull
    public final YGListItemView itemDeviceAbout;

    @NonNull
    public final YGListItemView itemDeviceInRoom;

    @NonNull
    public final YGListItemView itemDeviceName;

    @NonNull
    public final YGListItemView itemDustState;

    @NonNull
    public final YGListItemView itemMcuUpdate;

    @NonNull
    public final YGListItemView itemWifiUpdate;

    @NonNull
    public final YGListItemView itemZigbeeUpdate;

    @NonNull
    public final ExToolbar tbToolbar;

    /**
     * Source for the device-name row. If this is null, the row is given a null name on the next
     * pass.
     */
    @Bindable
    protected ArgDevice mDetail;

    /**
     * A boxed Boolean so it can stay unset. When applied, null counts as false.
     */
    @Bindable
    protected Boolean mIsYGSmokeDetector;

    /**
     * Also boxed, and null counts as false when the value is applied to the room row.
     */
    @Bindable
    protected Boolean mCanSelectRoom;

    /**
     * Assigns the ten view fields once and in this order. The subclass supplies them from its
     * mapped slot array.
     */
    protected ActivityDeviceDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button btnCheckSignal, Button btnRemoveDevice,
            YGListItemView itemDeviceAbout, YGListItemView itemDeviceInRoom,
            YGListItemView itemDeviceName, YGListItemView itemDustState,
            YGListItemView itemMcuUpdate, YGListItemView itemWifiUpdate,
            YGListItemView itemZigbeeUpdate, ExToolbar tbToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheckSignal = btnCheckSignal;
        this.btnRemoveDevice = btnRemoveDevice;
        this.itemDeviceAbout = itemDeviceAbout;
        this.itemDeviceInRoom = itemDeviceInRoom;
        this.itemDeviceName = itemDeviceName;
        this.itemDustState = itemDustState;
        this.itemMcuUpdate = itemMcuUpdate;
        this.itemWifiUpdate = itemWifiUpdate;
        this.itemZigbeeUpdate = itemZigbeeUpdate;
        this.tbToolbar = tbToolbar;
    }

    /**
     * The subclass must store the value, flag it dirty and request a rebind. The views change only
     * on the next binding pass, not inside this call.
     */
    public abstract void setDetail(@Nullable ArgDevice detail);

    /**
     * Returns null until setDetail is first called. After that it returns the last value passed,
     * even if no binding pass has applied it yet.
     */
    @Nullable
    public ArgDevice getDetail() {
        return mDetail;
    }

    public abstract void setIsYGSmokeDetector(@Nullable Boolean isYGSmokeDetector);

    /**
     * This is the stored value, not what the views currently show. The view state may still be one
     * pass behind.
     */
    @Nullable
    public Boolean getIsYGSmokeDetector() {
        return mIsYGSmokeDetector;
    }

    public abstract void setCanSelectRoom(@Nullable Boolean canSelectRoom);

    /**
     * Like the other getters, this reflects the last setter call, and null stays null here.
     */
    @Nullable
    public Boolean getCanSelectRoom() {
        return mCanSelectRoom;
    }

    /**
     * Uses the default component. root and attachToRoot have the usual LayoutInflater meaning.
     */
    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which concrete binding inflateInternal builds.
        return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and false here mean the caller must add the returned root view itself.
        return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, null, false, component);
    }

    /**
     * For a view tree that already exists. Its root must come from activity_device_detail.
     */
    public static ActivityDeviceDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base ViewDataBinding result to this type.
        return (ActivityDeviceDetailBinding)bind(component, view, R.layout.activity_device_detail);
    }
}
