/*
 * Builds the fragment_list_toolbar binding from a root that holds one included fragment_list and
 * one Toolbar. The static tables give mapBindings three slots: root 0, include 1, toolbar 2. The
 * include is observed as local field 0, so a change to it sets dirty flag 0 through onFieldChange.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass through to
 * the include, so the child is invalidated, queried, given the owner and executed together with
 * this binding.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

/**
 * The layout has no expressions; the included binding is observed as local field, then one
 * invalidate-all bit.
 */
public class FragmentListToolbarBindingImpl extends FragmentListToolbarBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized to the three slots; the include sits under slot 0 and its binding fills slot 1.
    sIncludes = new IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"fragment_list"},
        new int[] {1},
        new int[] {R.layout.fragment_list});
    sViewsWithIds = new SparseIntArray();
    // The toolbar is found by id and placed in slot 2.
    sViewsWithIds.put(R.id.tb_toolbar, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentListToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentListToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field: the included binding, watched as local field 0.
    super(bindingComponent, root, 1
        , (ai.solvovex.app.akeeta.databinding.FragmentListBinding) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is flag 1, the invalidate-all bit; flag 0 is left for changes reported by the include.
      mDirtyFlags = 0x2L;
    }
    // Cascades the invalidation so the include also rebinds fully on the next pass.
    listContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include counts as pending here, because executeBindings runs the
    // include.
    if (listContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id is accepted as set, since the layout declares no variables to store.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same owner, so its observers follow the same lifecycle.
    listContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included binding; any other id is ignored and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeListContent((FragmentListBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeListContent(FragmentListBinding ListContent, int fieldId) {
    // Field id 0 means the whole include changed, so flag 0 is set; any other field id is ignored.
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
    // Flags are read and reset under one lock, so a flag set by another thread is not lost between
    // the two steps.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // No expressions test the flags here, so the pass consists of running the include's own
    // bindings.
    executeBindingsOn(listContent);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listContent
      flag 1 (0x2L): null
  flag mapping end*/
}
