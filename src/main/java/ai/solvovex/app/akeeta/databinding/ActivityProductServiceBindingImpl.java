/*
 * Wires the product-service layout's eleven views into the parent's fields and binds no values.
 * The constructor fills eleven slots through mapBindings and passes slots 1 to 10 to the parent by
 * type. It keeps the root LinearLayout in mboundView0 and schedules a bind, whose executeBindings
 * only clears the dirty flags.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityProductServiceBindingImpl extends ActivityProductServiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Every view except the root is found by id, and the numbers here are the indexes the
        // private constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.ll, 2);
        sViewsWithIds.put(R.id.rvProductService, 3);
        sViewsWithIds.put(R.id.question1, 4);
        sViewsWithIds.put(R.id.question2, 5);
        sViewsWithIds.put(R.id.question3, 6);
        sViewsWithIds.put(R.id.question4, 7);
        sViewsWithIds.put(R.id.question5, 8);
        sViewsWithIds.put(R.id.question6, 9);
        sViewsWithIds.put(R.id.question7, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityProductServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityProductServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. Slots 4 to 10 go to
        // question1 through question7 in order.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[4]
                , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[5]
                , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[6]
                , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[7]
                , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[8]
                , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[9]
                , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (ai.solvovex.app.akeeta.widget.ExToolbar) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the root's tag once it is mapped, and setRootTag then links the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use, and it keeps hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only resets the flags under the lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
