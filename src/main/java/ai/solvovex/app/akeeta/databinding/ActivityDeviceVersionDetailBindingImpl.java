/*
 * Creates the activity_device_version_detail binding from an inflated tree. mapBindings places
 * views into six slots, 1 to 5 from the id table and the root LinearLayout at 0, and the private
 * constructor passes them to the parent in its parameter order. It keeps one piece of state, a
 * dirty-flag long guarded by the object's lock: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports whether it is nonzero, and executeBindings zeroes it without writing
 * any view.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for activity_device_version_detail. It has no variables and no expressions, so a binding pass only
 * clears the dirty state.
 */
public class ActivityDeviceVersionDetailBindingImpl extends ActivityDeviceVersionDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the root (slot 0) is mapped, by its tag.
        sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tb_toolbar, 1);
    sViewsWithIds.put(R.id.tv_current_version, 2);
    // Slot numbers differ from the parent's parameter order. tv_upgrade_version is slot 3 and
    // tv_upgrade_desc is slot 4, so the constructor passes bindings[4] before bindings[3].
    sViewsWithIds.put(R.id.tv_upgrade_version, 3);
    sViewsWithIds.put(R.id.tv_upgrade_desc, 4);
    sViewsWithIds.put(R.id.btn_upgrade, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityDeviceVersionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover indexes 0 to 5, and btn_upgrade at slot 5 is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceVersionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (ai.solvovex.app.akeeta.widget.ExToolbar) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, then setRootTag attaches this binding
        // to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No included bindings, so only this object's flags decide the answer.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
