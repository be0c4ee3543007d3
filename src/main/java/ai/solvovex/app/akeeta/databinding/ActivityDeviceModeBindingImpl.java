/*
 * Concrete device-mode binding. It fills thirteen slots, one of which holds the binding for an
 * included common_network_error layout; that binding becomes netWorkView and is observed as local
 * field 0. The only view driven by data is the next button's enabled state. The other overrides
 * pass invalidation, pending checks, the lifecycle owner and each binding pass on to netWorkView,
 * so the nested binding stays in step with this one.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.widget.ExToolbar;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityDeviceModeBindingImpl extends ActivityDeviceModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 matches the slot count given to mapBindings. setIncludes says that the root in slot 0
        // contains one include, tagged "common_network_error", whose binding goes to slot 2 and is
        // inflated from R.layout.common_network_error.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0
            , new String[] {"common_network_error"}
            , new int[] {2}
            , new int[] {R.layout.common_network_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 3);
        sViewsWithIds.put(R.id.tvModeChoose, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.mode_content, 6);
        // title and icon use platform ids, not app ids, so a layout that renamed them would leave
        // these slots unmapped.
        sViewsWithIds.put(android.R.id.title, 7);
        sViewsWithIds.put(R.id.guide_content, 8);
        sViewsWithIds.put(android.R.id.icon, 9);
        sViewsWithIds.put(R.id.tvCarrierProductBook, 10);
        sViewsWithIds.put(R.id.checkbox_text, 11);
        sViewsWithIds.put(R.id.fl_content, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityDeviceModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 registers netWorkView as observed field 0, which matches case 0
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[11]
            , (FrameLayout) bindings[12]
            , (TextView) bindings[8]
            , (AppCompatImageView) bindings[9]
            , (ConstraintLayout) bindings[6]
            , (CommonNetworkErrorBinding) bindings[2]
            , (Button) bindings[1]
            , (NestedScrollView) bindings[5]
            , (ExToolbar) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // nextButton sits in slot 1, which is not in the id map. Its tag is cleared because it is
        // the view this class binds.
        this.nextButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial-pass bit, and the mask 0x6 in executeBindings includes it.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the nested binding as well, so a full invalidation refreshes the included
        // layout too, not only the button.
        netWorkView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending when either this binding or the nested one still has flags set.
        if (netWorkView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 must match the id passed to notifyPropertyChanged in setNextBtnEnable. Any other id
        // returns false.
        if (18 == variableId) {
            setNextBtnEnable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNextBtnEnable(@Nullable Boolean NextBtnEnable) {
        this.mNextBtnEnable = NextBtnEnable;
        synchronized(this) {
            // Sets the bit that mask 0x6 checks, so the next pass reapplies the enabled state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the nested binding the same owner, so both layouts follow the same lifecycle.
        netWorkView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 is netWorkView. Other local ids are not registered and return false.
                return onChangeNetWorkView((CommonNetworkErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNetWorkView(CommonNetworkErrorBinding NetWorkView, int fieldId) {
        // Only fieldId 0 records a change and returns true. Any other field id reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean nextBtnEnable = mNextBtnEnable;
        boolean nextBtnEnableSafeUnboxNextBtnEnable = false;

        // 0x6 is the nextBtnEnable bit 0x2 plus 0x4. For example, null or FALSE unboxes to false
        // and disables the button, while TRUE enables it.
        if ((dirtyFlags & 0x6L) != 0) {

                // read ViewDataBinding.safeUnbox(nextBtnEnable)
                nextBtnEnableSafeUnboxNextBtnEnable = ViewDataBinding.safeUnbox(nextBtnEnable);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.nextButton.setEnabled(nextBtnEnableSafeUnboxNextBtnEnable);
        }
        // Runs after this binding's own updates and on every pass, whichever flags are set, so the
        // nested binding's pending work runs too.
        executeBindingsOn(netWorkView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): netWorkView
        flag 1 (0x2L): nextBtnEnable
        flag 2 (0x4L): null
    flag mapping end*/
}
