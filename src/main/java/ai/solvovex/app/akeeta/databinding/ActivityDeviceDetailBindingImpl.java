/*
 * Turns three inputs into device-detail view state. Each setter stores its value, sets its own
 * dirty bit, announces the change under the same numeric id that setVariable accepts, and requests
 * a rebind. executeBindings later takes and clears the bits under the lock, then updates only the
 * views whose inputs changed: the name row from the device's name, the check-signal button's
 * visibility from the smoke-detector flag, and the room row's clickability from canSelectRoom.
 * invalidateAll sets bit 0x8, which is part of every mask, so the first pass applies all three.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;
import ai.solvovex.app.akeeta.widget.YGListItemView;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrovo.argracesdk.device.entity.ArgDevice;

public class ActivityDeviceDetailBindingImpl extends ActivityDeviceDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are not listed here. They hold the name row, the room row and the
        // check-signal button, which are the only views whose tags the constructor clears and
        // whose state executeBindings sets.
        sViewsWithIds.put(R.id.tb_toolbar, 4);
        sViewsWithIds.put(R.id.item_device_about, 5);
        sViewsWithIds.put(R.id.item_wifi_update, 6);
        sViewsWithIds.put(R.id.item_zigbee_update, 7);
        sViewsWithIds.put(R.id.item_mcu_update, 8);
        sViewsWithIds.put(R.id.itemDustState, 9);
        sViewsWithIds.put(R.id.btn_remove_device, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityDeviceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten views at indexes 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor's parameters. For example, tb_toolbar was
        // mapped to 4, so bindings[4] becomes tbToolbar.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[10]
            , (YGListItemView) bindings[5]
            , (YGListItemView) bindings[2]
            , (YGListItemView) bindings[1]
            , (YGListItemView) bindings[9]
            , (YGListItemView) bindings[8]
            , (YGListItemView) bindings[6]
            , (YGListItemView) bindings[7]
            , (ExToolbar) bindings[4]
            );
        // Clears the tags on the three views that bindings drive, in the same way as the root
        // below.
        this.btnCheckSignal.setTag(null);
        this.itemDeviceInRoom.setTag(null);
        this.itemDeviceName.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the initial-pass bit. It is ORed into the masks 0x9, 0xa and 0xc, so a
                // full invalidation refreshes all three views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids must match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type fails at the cast.
        if (5 == variableId) {
            setDetail((ArgDevice) variable);
        }
        else if (14 == variableId) {
            setIsYGSmokeDetector((Boolean) variable);
        }
        else if (3 == variableId) {
            setCanSelectRoom((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetail(@Nullable ArgDevice Detail) {
        // The field is written before the lock is taken. The lock only guards mDirtyFlags, which
        // executeBindings reads.
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for this id, then schedules the pass that applies mDetail.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsYGSmokeDetector(@Nullable Boolean IsYGSmokeDetector) {
        this.mIsYGSmokeDetector = IsYGSmokeDetector;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setCanSelectRoom(@Nullable Boolean CanSelectRoom) {
        this.mCanSelectRoom = CanSelectRoom;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so outside changes never set flags here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the flags under the lock means a setter that runs during
            // this pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArgDevice detail = mDetail;
        Boolean isYGSmokeDetector = mIsYGSmokeDetector;
        String detailGetName = null;
        int isYGSmokeDetectorViewVISIBLEViewGONE = 0;
        Boolean canSelectRoom = mCanSelectRoom;
        boolean canSelectRoomSafeUnboxCanSelectRoom = false;

        // 0x9 is the detail bit 0x1 plus the initial bit 0x8. If detail is null, the name stays
        // null and is passed on that way.
        if ((dirtyFlags & 0x9L) != 0) {

                if (detail != null) {
                    // read detail.name
                    detailGetName = detail.getName();
                }
        }
        // 0xa is the smoke-detector bit 0x2 plus 0x8. For example, null or FALSE unboxes to false
        // and gives View.GONE, while TRUE gives View.VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {

                // read ViewDataBinding.safeUnbox(isYGSmokeDetector)
                boolean isYGSmokeDetectorSafeUnbox = ViewDataBinding.safeUnbox(isYGSmokeDetector);
            if((dirtyFlags & 0xaL) != 0) {
                if(isYGSmokeDetectorSafeUnbox) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                isYGSmokeDetectorViewVISIBLEViewGONE = ((isYGSmokeDetectorSafeUnbox) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xc is the canSelectRoom bit 0x4 plus 0x8. A null value unboxes to false, so the room
        // row is made not clickable.
        if ((dirtyFlags & 0xcL) != 0) {

                // read ViewDataBinding.safeUnbox(canSelectRoom)
                canSelectRoomSafeUnboxCanSelectRoom = ViewDataBinding.safeUnbox(canSelectRoom);
        }
        // View updates happen only under the same masks, so a view whose input did not change
        // keeps its current state.
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnCheckSignal.setVisibility(isYGSmokeDetectorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.itemDeviceInRoom.setClickable(canSelectRoomSafeUnboxCanSelectRoom);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Passes the name string, which may be null, to the name row.
            this.itemDeviceName.setDetail(detailGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): isYGSmokeDetector
        flag 2 (0x4L): canSelectRoom
        flag 3 (0x8L): null
        flag 4 (0x10L): ViewDataBinding.safeUnbox(isYGSmokeDetector) is false
        flag 5 (0x20L): ViewDataBinding.safeUnbox(isYGSmokeDetector) is true
    flag mapping end*/
}
