/*
 * Toolbar with a back navigation icon and one option item at the end, built as a TextView that can
 * show text, an icon to the right of the text, or both. The constructor reads the title, option
 * text and option icon from XML attributes and shows the option only when text or an icon was
 * given. Later calls change the option's enabled state, which drives its color selector, and its
 * visibility, text and icon size.
 */
package ai.solvovex.app.akeeta.widget;

import ai.solvovex.app.akeeta.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

/**
 * 标题栏：左侧返回键，标题，右侧一个操作项（文字 app:optionText 或图标 app:optionIcon），可启用 / 禁用 / 隐藏。
 */
public class ExToolbar extends Toolbar {
    private final TextView mOptionView;
    private Drawable mOptionIcon;

    public ExToolbar(Context context) {
        // Chains to the two-argument constructor and on to toolbarStyle, so every constructor runs
        // the same setup.
        this(context, null);
    }

    public ExToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public ExToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mOptionView = new TextView(context);
        mOptionView.setGravity(Gravity.CENTER);
        // 12dp of horizontal padding converted to pixels; at density 3 that is 36px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mOptionView.setPadding(padding, 0, padding, 0);
        // A color state list, so the text color follows the enabled state set by enableOptionView
        // and disableOptionView.
        mOptionView.setTextColor(getResources().getColorStateList(R.color.selector_toolbar_option, context.getTheme()));
        // Gravity.END in Toolbar.LayoutParams places the option at the end edge, at the full
        // toolbar height.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END);
        addView(mOptionView, params);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExToolbar);
        CharSequence title = array.getText(R.styleable.ExToolbar_toolbarTitle);
        CharSequence optionText = array.getText(R.styleable.ExToolbar_optionText);
        mOptionIcon = array.getDrawable(R.styleable.ExToolbar_optionIcon);
        // Recycled only after every value has been read.
        array.recycle();
        if (title != null) {
            setTitle(title);
        }
        mOptionView.setText(optionText);
        if (mOptionIcon != null) {
            // The bounds start as a square with the icon's intrinsic width as its side. A compound
            // drawable set through setCompoundDrawables needs bounds before it is drawn.
            setRightIconSize(mOptionIcon.getIntrinsicWidth());
        }
        mOptionView.setVisibility(optionText != null || mOptionIcon != null ? View.VISIBLE : View.GONE);
    }

    public void setOptionOnClickListener(View.OnClickListener listener) {
        mOptionView.setOnClickListener(listener);
    }

    public void setOptionText(@StringRes int resId) {
        // Setting the text always shows the option, even if the constructor hid it.
        mOptionView.setText(resId);
        mOptionView.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧图标的边长（像素）
     */
    public void setRightIconSize(int size) {
        // Does nothing when no icon came from XML. For example, size 48 sets the bounds to
        // 0,0,48,48 and puts the icon to the right of the text.
        if (mOptionIcon != null) {
            mOptionIcon.setBounds(0, 0, size, size);
            mOptionView.setCompoundDrawables(null, null, mOptionIcon, null);
        }
    }

    public void enableOptionView() {
        mOptionView.setEnabled(true);
    }

    public void disableOptionView() {
        mOptionView.setEnabled(false);
    }

    public void showOptionView() {
        mOptionView.setVisibility(View.VISIBLE);
    }

    public void hideOptionView() {
        mOptionView.setVisibility(View.GONE);
    }
}
