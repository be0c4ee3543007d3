/*
 * Builds the fragment_register_input_account binding by mapping fourteen id-bearing views plus the
 * root into fifteen slots. It then passes those slots to the abstract constructor in that class's
 * parameter order. With no expressions or observed fields, the dirty flag only marks that the
 * first pass is due. invalidateAll sets it, hasPendingBindings reports it, and executeBindings
 * clears it.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The layout has no expressions, so this binding only maps views, and its single dirty bit is
 * invalidate-all.
 */
public class FragmentRegisterInputAccountBindingImpl extends FragmentRegisterInputAccountBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so every view comes from the id table below.
    sIncludes = null;
    // Ids take slots 1 to 14; slot 0 is the root LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_register_selected_country, 1);
    sViewsWithIds.put(R.id.cetUserName, 2);
    sViewsWithIds.put(R.id.ll_username_rules, 3);
    sViewsWithIds.put(R.id.iv_username_tips, 4);
    sViewsWithIds.put(R.id.iv_username_right, 5);
    sViewsWithIds.put(R.id.tv_username_rule, 6);
    sViewsWithIds.put(R.id.petPassword, 7);
    sViewsWithIds.put(R.id.ll_password_rules, 8);
    sViewsWithIds.put(R.id.iv_password_tips, 9);
    sViewsWithIds.put(R.id.iv_password_right, 10);
    sViewsWithIds.put(R.id.tv_password_rule, 11);
    sViewsWithIds.put(R.id.btnNext, 12);
    sViewsWithIds.put(R.id.checkbox, 13);
    sViewsWithIds.put(R.id.ctv_service_privacy, 14);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentRegisterInputAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fifteen slots: the root plus the fourteen ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private FragmentRegisterInputAccountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the parameter order, not slot order; for example btnNext comes first but
    // lives in slot 12.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[12]
        , (ai.solvovex.app.akeetabone.widget.ClearableEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[3]
        , (ai.solvovex.app.akeetabone.widget.PasswordEditText) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones start value with 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment, not OR: any earlier bits are discarded.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True only between invalidateAll and the next executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Every id is reported as set, though the layout has no variables to store.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view has a bound value, so the pass only resets the flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
