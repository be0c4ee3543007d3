/*
 * Concrete binding for fragment_carrier_scene. mapBindings fills nine slots: views carrying
 * binding tags take slots 0 to 2, and views listed by id take slots 3 to 8. The constructor passes
 * those slots up as typed fields. setOnClickListener and setVariable store the listener, set dirty
 * bit 0x1 and request a rebind. executeBindings then takes and clears the flags under the lock and
 * applies the listener to helloAccount and scvOneKeyControl. invalidateAll uses bit 0x2 so that a
 * full rebind reapplies the listener as well.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The house name (slot 1) and the one-key defence card (slot 2) carry the onClickListener
 * expression; the other views are mapped by id only.
 */
public class FragmentCarrierSceneBindingImpl extends FragmentCarrierSceneBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 are absent because those views carry binding tags that mapBindings finds
    // without this table.
    sViewsWithIds.put(R.id.scv_gas_connect, 3);
    sViewsWithIds.put(R.id.scv_water_linkage, 4);
    sViewsWithIds.put(R.id.tv_control_device_count, 5);
    sViewsWithIds.put(R.id.scene_defence_switch_button, 6);
    sViewsWithIds.put(R.id.rv_scene_defence_icon, 7);
    sViewsWithIds.put(R.id.tv_scene_setting_defence, 8);
  }

  public FragmentCarrierSceneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root at 0, the two tagged views at 1 and 2, and the id-mapped views at 3 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentCarrierSceneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument is cast from its slot, in the parent's parameter order. For example,
    // scvOneKeyControl takes slot 2, and refreshLayout, the root, takes slot 0.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.appcompat.widget.SwitchCompat) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        );
    // These three views carried binding tags for mapBindings; the tags are cleared once the views
    // are mapped.
    this.helloAccount.setTag(null);
    this.refreshLayout.setTag(null);
    this.scvOneKeyControl.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 is overwritten. executeBindings still applies
      // the listener because its mask also tests 0x2.
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 21 is the BR id of onClickListener.
    if (21 == variableId) {
      // A value of any other type fails this cast with a ClassCastException.
      setOnClickListener((View.OnClickListener) variable);
    }
    else {
      // Unknown ids are reported as not set, so callers can tell the variable was not taken.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
    // The value is stored first so that the rebind requested below reads the new listener.
    this.mOnClickListener = OnClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells property observers that BR id 21 changed; the views themselves are updated only later.
    notifyPropertyChanged(21);
    // Schedules executeBindings instead of updating the views now. Several sets before the rebind
    // collapse into one pass that uses the last listener.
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
      // Taking and clearing the flags under one lock means a set that races with this pass either
      // lands in this snapshot or leaves a fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener onClickListener = mOnClickListener;
    // 0x3 is onClickListener (0x1) plus invalidate-all (0x2).
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: after setOnClickListener(l), dirtyFlags is 0x1, 0x1 & 0x3 is non-zero, and both
      // views get l. A null listener is passed to the views in the same way.
      this.helloAccount.setOnClickListener(onClickListener);
      this.scvOneKeyControl.setOnClickListener(onClickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): onClickListener
      flag 1 (0x2L): null
  flag mapping end*/
}
