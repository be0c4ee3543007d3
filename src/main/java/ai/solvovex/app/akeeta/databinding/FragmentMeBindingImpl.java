/*
 * Carries userInfo and nickname from this screen's binding into the included header binding. The
 * setters store a value, set its dirty bit and request a rebind. executeBindings then copies each
 * changed value into the header and runs the header's bindings. Flags 1 and 2 track the two
 * variables, flag 0 a change reported by the header, and flag 3 invalidate-all. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also act on the header, so the two bindings stay
 * in step.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.dorrovo.argracesdk.ArgUser;

/**
 * The included user header (slot 1) is local field 0; userInfo and nickname are handed on to it
 * in executeBindings.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include sits directly under the root (slot 0) and its binding takes slot 1.
    sIncludes = new IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"include_me_header"},
        new int[] {1},
        new int[] {R.layout.include_me_header});
    // The nine views found by id take slots 2 to 10, after the root (0) and the header (1).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.userMenu, 2);
    sViewsWithIds.put(R.id.meTmallShop, 3);
    sViewsWithIds.put(R.id.meChangeLang, 4);
    sViewsWithIds.put(R.id.meCountry, 5);
    sViewsWithIds.put(R.id.meMessageCenter, 6);
    sViewsWithIds.put(R.id.meFeedback, 7);
    sViewsWithIds.put(R.id.meAbout, 8);
    sViewsWithIds.put(R.id.meSettings, 9);
    sViewsWithIds.put(R.id.testH5, 10);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: root, header, and the nine id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: the included header binding is observed as local field 0.
    super(bindingComponent, root, 1
        , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[8]
        , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[4]
        , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[5]
        , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[7]
        , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[6]
        , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[9]
        , (ai.solvovex.app.akeeta.widget.YGListItemView) bindings[3]
        , (android.view.View) bindings[10]
        , (ai.solvovex.app.akeeta.databinding.IncludeMeHeaderBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    // Slot 0 is the root LinearLayout, which has no public field.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets flag 3, so the first pass pushes both variables to the header.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is flag 3, the invalidate-all bit.
      mDirtyFlags = 0x8L;
    }
    // The header is invalidated too, so it rebinds fully in the same pass.
    userHeaderView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The header's pending work counts here, because executeBindings runs it.
    if (userHeaderView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 25 and 20 are the same ids the setters pass to notifyPropertyChanged; for example
    // setVariable(20, "Ann") calls setNickname and returns true.
    if (25 == variableId) {
      setUserInfo((ArgUser) variable);
    }
    else if (20 == variableId) {
      setNickname((String) variable);
    }
    else {
      // An unknown id stores nothing, and false tells the caller it was not handled.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserInfo(@Nullable ArgUser UserInfo) {
    // The value is stored before its bit is set, so a pass that sees the bit reads the new value.
    this.mUserInfo = UserInfo;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Tells observers of this binding that userInfo changed.
    notifyPropertyChanged(25);
    // Schedules a pass; the variable reaches the header only when that pass runs.
    super.requestRebind();
  }

  @Override
  public void setNickname(@Nullable String Nickname) {
    this.mNickname = Nickname;
    synchronized(this) {
      // 0x4 is flag 2. For example, setNickname alone leaves flags at 0x4, and executeBindings
      // then passes 0x4 & 0xc but not 0x4 & 0xa, so it pushes only the nickname.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same owner, so its observers share this screen's lifecycle.
    userHeaderView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the header binding; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeUserHeaderView((IncludeMeHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUserHeaderView(IncludeMeHeaderBinding UserHeaderView, int fieldId) {
    // Field id 0 means the whole header changed; this sets flag 0, which neither mask in
    // executeBindings tests.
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
    // Reading and clearing under one lock keeps a bit set by a setter in between from being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Values are read after the flags are cleared, so a setter racing with the pass schedules
    // another pass rather than being skipped.
    ArgUser userInfo = mUserInfo;
    String nickname = mNickname;
    // 0xa is userInfo (0x2) plus invalidate-all (0x8).
    if ((dirtyFlags & 0xaL) != 0) {
      this.userHeaderView.setUserInfo(userInfo);
    }
    // 0xc is nickname (0x4) plus invalidate-all.
    if ((dirtyFlags & 0xcL) != 0) {
      this.userHeaderView.setNickname(nickname);
    }
    // The header's own bindings run after its variables were set above, in the same pass.
    executeBindingsOn(userHeaderView);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): userHeaderView
      flag 1 (0x2L): userInfo
      flag 2 (0x4L): nickname
      flag 3 (0x8L): null
  flag mapping end*/
}
