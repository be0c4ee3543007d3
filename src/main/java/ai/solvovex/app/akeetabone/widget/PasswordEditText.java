/*
 * Password field that starts masked and draws a system eye icon in the right compound-drawable
 * slot. An ACTION_UP touch inside the icon's strip flips the visible flag and swaps the
 * transformation method between masking and plain display. The flag starts false, which matches
 * the masked state the constructor sets.
 */
package ai.solvovex.app.akeetabone.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 密码输入框: 右侧图标切换明文/密文
 */
public class PasswordEditText extends AppCompatEditText {

    /**
     * Kept so onTouchEvent can read its bounds width. It is null when the icon could not be
     * loaded, and then the toggle is off.
     */
    private Drawable toggleDrawable;
    private boolean visible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        toggleDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view);
        if (toggleDrawable != null) {
            // The icon is a square as wide as the text size in pixels, so 42px text gives 42x42
            // bounds. setCompoundDrawables uses the bounds as set, so they must be set before it.
            int size = (int) getTextSize();
            toggleDrawable.setBounds(0, 0, size, size);
            // Keeps the left, top and bottom drawables from XML and replaces only the right one.
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], toggleDrawable, drawables[3]);
        }
    }

    public boolean isPasswordVisible() {
        return visible;
    }

    public void setPasswordVisible(boolean visible) {
        this.visible = visible;
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the cursor to the end after the switch, so toggling leaves the caret after the
        // last character.
        if (getText() != null) setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && toggleDrawable != null) {
            // This is the icon's left edge in view coordinates. Width 600, right padding 24 and a
            // 42px icon give 534, so any release with x >= 534 toggles. Drawable padding is not
            // included.
            int iconStart = getWidth() - getPaddingRight() - toggleDrawable.getBounds().width();
            if (event.getX() >= iconStart) {
                setPasswordVisible(!visible);
                // Consuming the UP keeps the base class from handling the tap, for example by
                // moving the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
