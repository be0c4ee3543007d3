/*
 * Binds three values from the login layout through the androidx data binding library: a user name,
 * a password and an observable code-login switch. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. A change inside the registered ObservableBoolean reaches
 * onFieldChange and sets that switch's bit too. executeBindings copies the bits under the object
 * lock, clears them, and then updates only the views whose masks match. The switch decides the
 * title and toggle texts and the visibility passed for the rule, password and toolbar views.
 */
package ai.solvovex.app.akeeta.databinding;

import ai.solvovex.app.akeeta.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 8 to 21 of the bindings array are filled by looking up these view ids. Slots 0 to
        // 7 hold the root and the views that receive bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.tv_login_selected_country, 9);
        sViewsWithIds.put(R.id.iv_username_tips, 10);
        sViewsWithIds.put(R.id.iv_username_right, 11);
        sViewsWithIds.put(R.id.tv_username_rule, 12);
        sViewsWithIds.put(R.id.ll_password_rules, 13);
        sViewsWithIds.put(R.id.iv_password_tips, 14);
        sViewsWithIds.put(R.id.iv_password_right, 15);
        sViewsWithIds.put(R.id.tv_password_rule, 16);
        sViewsWithIds.put(R.id.btnLogin, 17);
        sViewsWithIds.put(R.id.tv_forget_password, 18);
        sViewsWithIds.put(R.id.checkbox, 19);
        sViewsWithIds.put(R.id.ctv_service_privacy, 20);
        sViewsWithIds.put(R.id.tv_register, 21);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills an array of 22 slots, one for each index
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, used by the code-login switch as
        // local field 0. Each cast must match the view at its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[17]
                , (ai.solvovex.app.akeetabone.widget.ClearableEditText) bindings[3]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.TextView) bindings[20]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.constraintlayout.widget.Group) bindings[6]
                , (ai.solvovex.app.akeetabone.widget.PasswordEditText) bindings[5]
                , (ai.solvovex.app.akeeta.widget.ExToolbar) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[12]
        );
        // Each view that receives a bound value has its tag reset to null once mapBindings has
        // located it.
        this.cetUserName.setTag(null);
        this.llUsernameRules.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordGroup.setTag(null);
        this.petPassword.setTag(null);
        this.tbToolbar.setTag(null);
        this.tvCodeLogin.setTag(null);
        this.tvLoginTitle.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules a first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No setter uses 0x8, and executeBindings tests it in masks 0x9, 0xa and 0xc, so this
            // refreshes every bound view.
            mDirtyFlags = 0x8L;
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
        // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException.
        if (26 == variableId) {
            setUserName((java.lang.String) variable);
        } else if (22 == variableId) {
            setPassword((java.lang.String) variable);
        } else if (11 == variableId) {
            setIsCodeLogin((androidx.databinding.ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserName(@Nullable java.lang.String UserName) {
        this.mUserName = UserName;
        synchronized (this) {
            // Bit 0x2 is read through mask 0xa in executeBindings and only rewrites the user name
            // field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setPassword(@Nullable java.lang.String Password) {
        this.mPassword = Password;
        synchronized (this) {
            // Example: setPassword sets 0x4, and 0x4 & 0xc is nonzero, so petPassword gets the new
            // text. 0x4 & 0x9 is zero, so visibility and titles stay as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setIsCodeLogin(@Nullable androidx.databinding.ObservableBoolean IsCodeLogin) {
        // Registering the observable as local field 0 makes its later changes arrive in
        // onFieldChange.
        updateRegistration(0, IsCodeLogin);
        this.mIsCodeLogin = IsCodeLogin;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, and any other id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeIsCodeLogin((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsCodeLogin(androidx.databinding.ObservableBoolean IsCodeLogin, int fieldId) {
        // field id 0 means any property of the observable changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during the bind
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;
        java.lang.String password = mPassword;
        boolean isCodeLogin = false;
        androidx.databinding.ObservableBoolean isCodeLogin1 = mIsCodeLogin;

        java.lang.String _tvLoginTitle = null;
        java.lang.String _tvCodeLogin = null;
        boolean codeLogin = false;

        // Mask 0x9 covers the switch bit 0x1 and the full-refresh bit 0x8. If mIsCodeLogin is
        // null, isCodeLogin stays false and the password-login texts are chosen.
        if ((dirtyFlags & 0x9L) != 0) {

            if (isCodeLogin1 != null) {
                // read isCodeLogin.get()
                isCodeLogin = isCodeLogin1.get();
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (isCodeLogin) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }


            // read !isCodeLogin
            codeLogin = !isCodeLogin;
            // read isCodeLogin ? @string/action_password_login : @string/action_code_login
            _tvCodeLogin = ((isCodeLogin) ? (tvCodeLogin.getResources().getString(R.string.action_password_login)) : (tvCodeLogin.getResources().getString(R.string.action_code_login)));
            // read isCodeLogin ? @string/action_code_login : @string/title_activity_login
            _tvLoginTitle = ((isCodeLogin) ? (tvLoginTitle.getResources().getString(R.string.action_code_login)) : (tvLoginTitle.getResources().getString(R.string.title_activity_login)));
        }


        // Mask 0xa fires on a new user name (0x2) or on a full refresh (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cetUserName, userName);
        }
        // Example: with isCodeLogin true, codeLogin is false, so showHide receives false for the
        // rule and password views and true for the toolbar. tvCodeLogin then shows
        // action_password_login and tvLoginTitle shows action_code_login.
        if ((dirtyFlags & 0x9L) != 0) {

            ai.solvovex.app.akeeta.widget.bindadapter.VisibleGoneBindingAdapters.showHide(this.llUsernameRules, codeLogin);
            ai.solvovex.app.akeeta.widget.bindadapter.VisibleGoneBindingAdapters.showHide(this.passwordGroup, codeLogin);
            ai.solvovex.app.akeeta.widget.bindadapter.VisibleGoneBindingAdapters.showHide(this.tbToolbar, isCodeLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCodeLogin, _tvCodeLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLoginTitle, _tvLoginTitle);
        }
        // Mask 0xc fires on a new password (0x4) or on a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.petPassword, password);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
