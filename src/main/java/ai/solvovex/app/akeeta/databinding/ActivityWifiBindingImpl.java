/*
 * Implements the activity_wifi binding: setters store a value, set its dirty bit under the object
 * lock, announce the change with notifyPropertyChanged and request a rebind, and executeBindings
 * later copies the flagged values into the views. Flags 0x1, 0x2 and 0x4 belong to the three
 * values and 0x8 is invalidate-all; each view update tests its own bit together with 0x8. Views
 * with binding expressions are found by layout tag rather than id, so the id table lists only the
 * toolbar.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * wifiInput (slot 1) shows wifiName, wifiPasswordEdit (slot 2) shows wifiPassword and nextButton
 * (slot 3) follows nextBtnEnable; the toolbar is mapped by id.
 */
public class ActivityWifiBindingImpl extends ActivityWifiBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tbToolbar, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, the root plus four views; a smaller count would make the casts below index past
    // the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityWifiBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (ai.solvovex.app.akeeta.widget.ExToolbar) bindings[4]
        , (ai.solvovex.app.akeeta.widget.WifiInputView) bindings[1]
        , (ai.solvovex.app.akeetabone.widget.PasswordEditText) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // These three carried the tags used to locate them during mapping; clearing them sets the
    // views' tags back to null.
    this.nextButton.setTag(null);
    this.wifiInput.setTag(null);
    this.wifiPasswordEdit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting 0x8 alone makes every branch of executeBindings run, since each mask includes it.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids not listed leave variableSet false, telling the caller this binding has no such
    // variable.
    if (28 == variableId) {
      setWifiName((String) variable);
    }
    else if (29 == variableId) {
      setWifiPassword((String) variable);
    }
    else if (18 == variableId) {
      setNextBtnEnable((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setWifiName(@Nullable String WifiName) {
    this.mWifiName = WifiName;
    synchronized(this) {
      // The lock guards mDirtyFlags against executeBindings reading and clearing it at the same
      // moment; mWifiName itself is written outside it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setWifiPassword(@Nullable String WifiPassword) {
    this.mWifiPassword = WifiPassword;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public void setNextBtnEnable(@Nullable Boolean NextBtnEnable) {
    this.mNextBtnEnable = NextBtnEnable;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(18);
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
      // Taking and clearing the flags in one locked step means a setter that runs during binding
      // sets a fresh bit and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String wifiName = mWifiName;
    String wifiPassword = mWifiPassword;
    Boolean nextBtnEnable = mNextBtnEnable;
    boolean nextBtnEnableSafeUnbox = false;

    // Example: after setNextBtnEnable(true) alone, dirtyFlags is 0x4, so 0x4 & 0xc is nonzero and
    // the button is enabled, while 0x4 & 0x9 and 0x4 & 0xa are zero and both text views keep their
    // contents.
    if ((dirtyFlags & 0xcL) != 0) {
      // read ViewDataBinding.safeUnbox(nextBtnEnable): a null value disables the button.
      nextBtnEnableSafeUnbox = ViewDataBinding.safeUnbox(nextBtnEnable);
    }
    // 0x9 is wifiName (0x1) plus invalidate-all (0x8).
    if ((dirtyFlags & 0x9L) != 0) {
      this.wifiInput.setText(wifiName);
    }
    // 0xa is wifiPassword (0x2) plus invalidate-all.
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.wifiPasswordEdit, wifiPassword);
    }
    // 0xc is nextBtnEnable (0x4) plus invalidate-all.
    if ((dirtyFlags & 0xcL) != 0) {
      this.nextButton.setEnabled(nextBtnEnableSafeUnbox);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): wifiName
      flag 1 (0x2L): wifiPassword
      flag 2 (0x4L): nextBtnEnable
      flag 3 (0x8L): null
  flag mapping end*/
}
