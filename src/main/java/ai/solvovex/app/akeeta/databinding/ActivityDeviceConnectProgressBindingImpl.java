/*
 * Binds activity_device_connect_progress without variables or expressions. The constructor finds
 * the root by tag and fourteen views by id, fifteen slots in all, and passes the fourteen to the
 * parent. It then clears the root tag, stores this binding on the root and schedules a first pass.
 * Every later pass only zeroes the dirty word that hasPendingBindings checks.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.view.YGProgressBar;
import ai.solvovex.app.akeeta.widget.ExToolbar;
import ai.solvovex.app.akeeta.widget.SmallIconView;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for activity_device_connect_progress. It has no variables and no expressions, so a binding pass only
 * clears the dirty state.
 */
public class ActivityDeviceConnectProgressBindingImpl extends ActivityDeviceConnectProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow these puts, from the toolbar at 1 to change_button at 14; slot 0 is
        // kept for the root LinearLayout.
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.progress_text, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.summary, 5);
        sViewsWithIds.put(R.id.time_out_text, 6);
        sViewsWithIds.put(R.id.configuration_state, 7);
        sViewsWithIds.put(R.id.step0, 8);
        sViewsWithIds.put(R.id.step1, 9);
        sViewsWithIds.put(R.id.step2, 10);
        sViewsWithIds.put(R.id.progress_state_message, 11);
        sViewsWithIds.put(R.id.configuration_error_tips, 12);
        sViewsWithIds.put(R.id.next_button, 13);
        sViewsWithIds.put(R.id.change_button, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityDeviceConnectProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: fourteen ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceConnectProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter list, so slot 14 goes first and
        // slot 4 last. Moving one either breaks a cast or swaps two views of the same type, such
        // as the two buttons.
        super(bindingComponent, root, 0
            , (Button) bindings[14]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[7]
            , (Button) bindings[13]
            , (YGProgressBar) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (SmallIconView) bindings[8]
            , (SmallIconView) bindings[9]
            , (SmallIconView) bindings[10]
            , (TextView) bindings[5]
            , (ExToolbar) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the root was found by.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial dirty word with 0x1 and requests the first pass.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Nothing is stored; the result is true for any id.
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
            // Zeroed under the same lock hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
