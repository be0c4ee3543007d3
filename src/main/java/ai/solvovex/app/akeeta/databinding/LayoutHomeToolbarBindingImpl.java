/*
 * Implements the home toolbar binding: it sets one click listener on four views and shows the home
 * name in helloAccount. setOnClickListener and setHomeName each store their value, OR a bit into
 * mDirtyFlags under the lock and request a rebind. executeBindings snapshots and clears the flags,
 * then runs only the blocks whose masks overlap the set bits. The constructor fills an eight-slot
 * view array, passes it to the base class and calls invalidateAll for a first full pass.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LayoutHomeToolbarBindingImpl extends LayoutHomeToolbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views reached only by id take slots 5 to 7. Slots 0 to 4 hold the root and the four
        // views this class binds.
        sViewsWithIds.put(R.id.ll_hello_title, 5);
        sViewsWithIds.put(R.id.ll_bell_add, 6);
        sViewsWithIds.put(R.id.red_dot, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutHomeToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutHomeToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[7]
            );
        this.btnBell.setTag(null);
        this.helloAccount.setTag(null);
        this.ivHomeSwitchFamily.setTag(null);
        this.llAndDevice.setTag(null);
        // The root is kept in a private field, apart from the view fields the base class exposes.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate bit and is part of both the 0xa and 0xc masks, so the next
                // pass sets both the listeners and the text.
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
        // Ids 9, 21 and 8 select the three setters; any other id returns false.
        if (9 == variableId) {
            setHouseCount((java.lang.Integer) variable);
        }
        else if (21 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setHomeName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHouseCount(@Nullable java.lang.Integer HouseCount) {
        // This setter only stores the value. It sets no flag and requests no rebind, and
        // executeBindings never reads the value, so no view changes.
        this.mHouseCount = HouseCount;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setHomeName(@Nullable java.lang.String HomeName) {
        this.mHomeName = HomeName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String homeName = mHomeName;

        // 0xa is the listener bit 0x2 plus the invalidate bit 0x8. The same listener, possibly
        // null, goes to all four views, so it must tell them apart by the View it receives.
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnBell.setOnClickListener(onClickListener);
            this.helloAccount.setOnClickListener(onClickListener);
            this.ivHomeSwitchFamily.setOnClickListener(onClickListener);
            this.llAndDevice.setOnClickListener(onClickListener);
        }
        // Example: after setHomeName alone the flags are 0x4. 0x4 & 0xa is 0, so the listeners are
        // left in place; 0x4 & 0xc is 4, so only the text is rewritten.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.helloAccount, homeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): houseCount
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): homeName
        flag 3 (0x8L): null
    flag mapping end*/
}
