/*
 * Binds four values to the toolbar, the next button and the password field of the modify-password
 * layout: a toolbar title, a next-button enabled flag, a password hint and a button text. Each
 * setter records one dirty bit and requests a rebind. executeBindings copies and clears the bits,
 * then updates only the views whose mask matches. A full-refresh bit, set by invalidateAll from
 * the constructor, makes the first pass apply every value.
 */
package ai.solvovex.app.akeeta.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityModifyPasswordBindingImpl extends ActivityModifyPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There is no id table, so none of the four slots is found by view id. Each one is a view
        // whose tag the constructor resets.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityModifyPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityModifyPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (ai.solvovex.app.akeetabone.widget.PasswordEditText) bindings[2]
                , (ai.solvovex.app.akeeta.widget.ExToolbar) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.petPassword.setTag(null);
        this.tbToolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit layout: 0x1 title, 0x2 enabled flag, 0x4 hint, 0x8 button text, 0x10 full
            // refresh.
            mDirtyFlags = 0x10L;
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
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (24 == variableId) {
            setTitle((java.lang.String) variable);
        } else if (19 == variableId) {
            setNextButtonEnable((java.lang.Boolean) variable);
        } else if (7 == variableId) {
            setHint((java.lang.String) variable);
        } else if (2 == variableId) {
            setButtonText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setNextButtonEnable(@Nullable java.lang.Boolean NextButtonEnable) {
        this.mNextButtonEnable = NextButtonEnable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable java.lang.String Hint) {
        this.mHint = Hint;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setButtonText(@Nullable java.lang.String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.Boolean nextButtonEnable = mNextButtonEnable;
        java.lang.String hint = mHint;
        java.lang.String buttonText = mButtonText;
        boolean nextButtonEnableBoolean = false;
        // Mask 0x12 means the enabled flag or a full refresh. safeUnbox turns a null Boolean into
        // false, so the button stays disabled until a value is set.
        if ((dirtyFlags & 0x12L) != 0) {

            nextButtonEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(nextButtonEnable);
        }

        if ((dirtyFlags & 0x12L) != 0) {

            this.nextButton.setEnabled(nextButtonEnableBoolean);
        }
        // Example: setButtonText sets 0x8, and 0x8 & 0x18 is nonzero, so the button text and the
        // password field's IME action label both change. 0x8 & 0x12, 0x8 & 0x14 and 0x8 & 0x11 are
        // all zero.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextButton, buttonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setImeActionLabel(this.petPassword, buttonText);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Mask 0x14 covers a new hint or a full refresh.
            this.petPassword.setHint(hint);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Mask 0x11 covers a new title or a full refresh.
            this.tbToolbar.setTitle(title);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
