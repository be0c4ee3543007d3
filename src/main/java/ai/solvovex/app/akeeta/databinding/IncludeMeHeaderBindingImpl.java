/*
 * Binds a user header layout to two inputs, an ArgUser and a fallback nickname string, and writes
 * an account name and a display name into two text views. Each setter stores its value, ORs a bit
 * into mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and
 * clears those bits in one locked step and updates only the views whose inputs changed. The
 * constructor maps the inflated views into a seven-slot array, passes them to the base class and
 * calls invalidateAll so that the first pass fills every view.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorrovo.argracesdk.ArgUser;

public class IncludeMeHeaderBindingImpl extends IncludeMeHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that are only referenced get fixed slots 3 to 6 of the array that mapBindings
        // fills. Slots 0 to 2 hold the root and the two text views bound below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.user_avatar, 4);
        sViewsWithIds.put(R.id.user_header_arrow, 5);
        sViewsWithIds.put(R.id.user_qr, 6);
    }

    public IncludeMeHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeMeHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (ai.solvovex.app.akeeta.view.CircleImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        this.userAccount.setTag(null);
        this.userHeaderContent.setTag(null);
        this.userNick.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags instead of ORing into them. Bit 0x4 is inside
                // both the 0x5 and 0x7 masks, so the next pass rewrites both views whichever
                // setters ran.
                mDirtyFlags = 0x4L;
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
        // Returns false for any id other than 25 or 20, which tells the caller this layout has no
        // such variable. A value of the wrong type for a matching id fails at the cast.
        boolean variableSet = true;
        if (25 == variableId) {
            setUserInfo((ArgUser) variable);
        }
        else if (20 == variableId) {
            setNickname((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable ArgUser UserInfo) {
        this.mUserInfo = UserInfo;
        // The lock keeps this OR from being lost while executeBindings reads and clears the flags
        // on another thread.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setNickname(@Nullable String Nickname) {
        this.mNickname = Nickname;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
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
            // Because clearing happens inside the same lock, a setter that runs during this pass
            // leaves its bit for the next pass and is not wiped.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String userAccountStr = null;
        boolean androidTextUtilsIsEmptyUserNick = false;
        java.lang.String userNickGetNickName = null;
        java.lang.String userNickUserInfoNickname = null;
        ArgUser userInfo = mUserInfo;
        java.lang.String nickname = mNickname;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                // The account text is recomputed only when the user changed or after
                // invalidateAll. A null user leaves userAccountStr null, so null is written to the
                // view.
                if (userInfo != null) {
                    // read userInfo.accountName
                    userAccountStr = userInfo.getAccountName();
                }
            }


                // read userInfo.nickName
                userNickGetNickName = (userInfo != null) ? userInfo.getNickName() : null;


                // read android.text.TextUtils.isEmpty(userInfo.nickName)
                androidTextUtilsIsEmptyUserNick = android.text.TextUtils.isEmpty(userNickGetNickName);
            if((dirtyFlags & 0x7L) != 0) {
                // The display name prefers the user's own nickname and falls back to mNickname
                // when that is null or empty. Example: if getNickName() returns "" and nickname is
                // "Guest", userNick shows Guest; a null user also gives the fallback.
                if(androidTextUtilsIsEmptyUserNick) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x7L) != 0) {

                // read android.text.TextUtils.isEmpty(userInfo.nickName) ? nickname : userInfo.nickName
                userNickUserInfoNickname = ((androidTextUtilsIsEmptyUserNick) ? (nickname) : (userNickGetNickName));
        }
        // A change to the nickname alone (flags 0x2) skips this block, so the account text stays
        // as it was.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.userAccount, userAccountStr);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.userNick, userNickUserInfoNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): nickname
        flag 2 (0x4L): null
        flag 3 (0x8L): android.text.TextUtils.isEmpty(userInfo.nickName) ? nickname : userInfo.nickName == false
        flag 4 (0x10L): android.text.TextUtils.isEmpty(userInfo.nickName) ? nickname : userInfo.nickName == true
    flag mapping end*/
}
