/*
 * A constraint-based list row that inflates a title, a detail text, an optional icon, two red-dot
 * images and two frame containers, then arranges them from styled attributes. init reads the
 * attributes, binds the child views and passes the values through setOrientation, setIconDrawable
 * and setExtraContentView, the same public paths callers use later. setOrientation rewires the
 * title and detail constraints so the detail sits beside the title or below it, and
 * setVerticalMargin only affects the below case. The trailing container holds nothing, an arrow, a
 * reused check box or caller views, chosen by the extra type; setCustomView and
 * setSwitchButtonDrawable depend on that type being set first.
 */
package ai.solvovex.app.akeeta.widget;

import ai.solvovex.app.akeeta.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class YGListItemView extends ConstraintLayout {

    /**
     * VERTICAL is 0, the default of an int field, so a freshly built view already counts as
     * vertical to the early-return check in setOrientation.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 0;

    /**
     * Any value outside 0 to 3 falls to the default branch in setExtraContentView and hides the
     * trailing container exactly like EXTRA_TYPE_NONE.
     */
    public static final int EXTRA_TYPE_NONE = 0;
    public static final int EXTRA_TYPE_ARROW = 1;
    public static final int EXTRA_TYPE_SWITCH = 2;
    public static final int EXTRA_TYPE_CUSTOM = 3;

    /**
     * Source-retained IntDef annotations only let lint flag ints outside the listed constants;
     * nothing is checked at run time.
     */
    @IntDef({HORIZONTAL, VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface YGListItemViewOrientation {
    }

    @IntDef({EXTRA_TYPE_NONE, EXTRA_TYPE_ARROW, EXTRA_TYPE_SWITCH, EXTRA_TYPE_CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface YGListItemViewType {
    }

    private AppCompatImageView mIcon;
    private TextView mDetailView;
    private TextView mTitleView;
    private FrameLayout mExtraContentView;
    private FrameLayout mDetailExtraContentView;
    private AppCompatCheckBox mCheckBox;
    private AppCompatImageView mRedDotView;
    private AppCompatImageView mRightRedDotView;
    private int mOrientation;
    /**
     * Remembered so setCustomView can refuse views unless the custom type is the active one.
     */
    private int mExtraType = EXTRA_TYPE_NONE;
    /**
     * Pixel gap between title and detail, applied only while the orientation is vertical; it is
     * kept in horizontal mode too, so a later switch to vertical picks it up.
     */
    private int mVerticalMargin = 0;

    public YGListItemView(Context context) {
        this(context, null);
    }

    public YGListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YGListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with attachToRoot true makes this view the parent of the layout's children, so
        // the findViewById calls below search that inflated tree.
        LayoutInflater.from(context).inflate(R.layout.layout_list_item, this, true);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.YGListItemView,
                defStyleAttr, 0);
        // Styleable indices of the YGListItemView attributes
        Drawable iconDrawable = array.getDrawable(4);
        String titleText = array.getString(6);
        String detailText = array.getString(0);
        // Missing attributes fall back to EXTRA_TYPE_NONE and HORIZONTAL, and the int cast on the
        // dimension truncates to whole pixels, so 7.8 becomes 7.
        int extraType = array.getInteger(3, 0);
        int orientation = array.getInteger(5,
                HORIZONTAL);
        mVerticalMargin = (int) array.getDimension(9, 0f);
        // Every value is copied out before recycling, since the typed array may not be read
        // afterwards.
        array.recycle();
        mIcon = findViewById(R.id.list_item_image);
        mTitleView = findViewById(R.id.list_item_text_view);
        mDetailView = findViewById(R.id.list_item_detail);
        mExtraContentView = findViewById(R.id.list_item_extra_view);
        mRedDotView = findViewById(R.id.list_item_red_dot);
        mRightRedDotView = findViewById(R.id.list_item_right_red_dot);
        mDetailExtraContentView = findViewById(R.id.list_item_detail_extra_view);
        mTitleView.setText(titleText);
        // Caps the detail width at 12 ems of text regardless of how long the value is.
        mDetailView.setMaxEms(12);
        mDetailView.setText(detailText);
        // Because mOrientation starts at 0, equal to VERTICAL, a VERTICAL value here hits the
        // early return in setOrientation and leaves the inflated layout params as they are.
        setOrientation(orientation);


        setIconDrawable(iconDrawable);
        // Runs after the child views are bound, since it reads the layout params of mDetailView
        // and mRedDotView.
        setExtraContentView(extraType);
    }


    /**
     * Rewrites the title and detail params in place: vertical makes them a packed vertical chain
     * with the detail left-aligned under the title at mVerticalMargin; horizontal puts them in a
     * spread-inside horizontal chain, the title ending at the extra container and the detail
     * pushed right by bias 1. Repeating the current value returns without touching the params.
     */
    public void setOrientation(@YGListItemViewOrientation int orientation) {
        if (mOrientation == orientation) return;
        mOrientation = orientation;
        ConstraintLayout.LayoutParams textLP = (ConstraintLayout.LayoutParams) mTitleView.getLayoutParams();
        ConstraintLayout.LayoutParams detailLP = (ConstraintLayout.LayoutParams) mDetailView.getLayoutParams();
        if (orientation == VERTICAL) {
            textLP.horizontalChainStyle = ConstraintSet.UNSET;
            textLP.verticalChainStyle = ConstraintSet.CHAIN_PACKED;
            // Clearing bottomToBottom before setting bottomToTop unties the title from the parent
            // bottom so only the chain link to the detail holds it.
            textLP.bottomToBottom = ConstraintSet.UNSET;
            textLP.bottomToTop = mDetailView.getId();

            detailLP.horizontalChainStyle = ConstraintSet.UNSET;
            detailLP.verticalChainStyle = ConstraintSet.CHAIN_PACKED;
            detailLP.leftToRight = ConstraintSet.UNSET;
            detailLP.leftToLeft = mTitleView.getId();
            detailLP.horizontalBias = 0;
            detailLP.topToTop = ConstraintSet.UNSET;
            detailLP.topToBottom = mTitleView.getId();
            detailLP.leftMargin = 0;
            detailLP.topMargin = mVerticalMargin;
        } else {
            textLP.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD_INSIDE;
            textLP.verticalChainStyle = ConstraintSet.UNSET;
            textLP.bottomToTop = ConstraintSet.UNSET;
            textLP.bottomToBottom = ConstraintSet.PARENT_ID;
            textLP.horizontalBias = 0;
            textLP.rightToLeft = mExtraContentView.getId();

            detailLP.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD_INSIDE;
            detailLP.verticalChainStyle = ConstraintSet.UNSET;
            detailLP.leftToLeft = ConstraintSet.UNSET;
            detailLP.leftToRight = mTitleView.getId();
            detailLP.horizontalBias = 1;
            detailLP.topToBottom = ConstraintSet.UNSET;
            detailLP.topToTop = ConstraintSet.PARENT_ID;
            detailLP.topMargin = 0;
            // Horizontal mode reuses the title's left margin as the gap between title and detail.
            detailLP.leftMargin = textLP.leftMargin;
        }
    }

    /**
     * Stores the gap and writes it to the detail's top margin only in vertical mode; horizontal
     * mode keeps that margin at 0.
     */
    public void setVerticalMargin(int verticalMargin){
        if (mVerticalMargin == verticalMargin) return;
        mVerticalMargin = verticalMargin;
        ConstraintLayout.LayoutParams detailLP = (ConstraintLayout.LayoutParams) mDetailView.getLayoutParams();
        if (mOrientation == VERTICAL) {
            detailLP.topMargin = mVerticalMargin;
        }
    }

    public void setIconDrawable(Drawable drawable) {
        // A null drawable collapses the icon with GONE instead of leaving an empty image slot.
        if (drawable == null) {
            mIcon.setVisibility(GONE);
        } else {
            mIcon.setImageDrawable(drawable);
            mIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both read as not visible.
     */
    public boolean isRedDogVisible() {
        return mRedDotView.getVisibility() == VISIBLE;
    }

    /**
     * Same effect as setRedDot(int): it changes the dot image, not its visibility.
     */
    public void setmRedDotView(int resID) {
        mRedDotView.setImageResource(resID);
    }

    public boolean isRightRedDogVisible() {
        return mRightRedDotView.getVisibility() == VISIBLE;
    }

    public void setRightRedDotViewVisibility(int visibility) {
        mRightRedDotView.setVisibility(visibility);
    }

    public void setRedDotViewVisibility(int visibility) {
        mRedDotView.setVisibility(visibility);
    }


    /**
     * Empties the trailing container first so switching types never stacks an old arrow, check box
     * or custom view under the new one. The check box is built once and reused on later switch
     * selections, while each arrow selection builds a new arrow view. The custom type only shows
     * the empty container; its views arrive later through setCustomView.
     */
    private void setExtraContentView(@YGListItemViewType int type) {
        mExtraContentView.removeAllViews();
        mExtraType = type;
        switch (type) {
            case EXTRA_TYPE_SWITCH:
                if (null == mCheckBox) {
                    mCheckBox = new AppCompatCheckBox(getContext());
                    mCheckBox.setLayoutParams(getExtraLayoutParams());
                    mCheckBox.setBackground(null);
                }

                mExtraContentView.addView(mCheckBox);
                mExtraContentView.setVisibility(VISIBLE);
                break;
            case EXTRA_TYPE_ARROW:
                ImageView arrowImage = getArrowImageView();
                mExtraContentView.addView(arrowImage);
                mExtraContentView.setVisibility(VISIBLE);
                break;
            case EXTRA_TYPE_CUSTOM:
                mExtraContentView.setVisibility(VISIBLE);
                break;
            case EXTRA_TYPE_NONE:
            default:
                mExtraContentView.setVisibility(GONE);
                break;
        }

        ConstraintLayout.LayoutParams detailLP = (ConstraintLayout.LayoutParams) mDetailView.getLayoutParams();

        // goneRightMargin is the margin ConstraintLayout applies to the detail when its right-hand
        // target is GONE; with the container hidden it is 0, otherwise it copies the red dot's
        // right margin.
        if (mExtraContentView.getVisibility() == GONE) {
            detailLP.goneRightMargin = 0;
        } else {
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) mRedDotView.getLayoutParams();
            detailLP.goneRightMargin = marginLayoutParams.rightMargin;
        }
    }

    /**
     * Both extra views use wrap-content sizing, so they take their natural size inside the
     * container.
     */
    public ViewGroup.LayoutParams getExtraLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    private AppCompatImageView getArrowImageView() {
        AppCompatImageView arrowImageView = new AppCompatImageView(getContext());
        arrowImageView.setLayoutParams(getExtraLayoutParams());
        // CENTER shows the arrow unscaled in the middle of its bounds.
        arrowImageView.setScaleType(ImageView.ScaleType.CENTER);
        arrowImageView.setImageResource(R.drawable.ic_right_arrow_dark_gray_8dp);
        return arrowImageView;
    }

    public void setExtraType(@YGListItemViewType int type) {
        setExtraContentView(type);
    }

    /**
     * Only adds while the custom type is active; otherwise the view is dropped silently. Each call
     * appends, so two calls layer two views in the frame.
     */
    public void setCustomView(View view) {
        if (mExtraType == EXTRA_TYPE_CUSTOM) {
            mExtraContentView.addView(view);
        }
    }


    /**
     * Does nothing until the switch type has created the check box; the box survives later type
     * changes, so the drawable still applies if switch is chosen again.
     */
    public void setSwitchButtonDrawable(Drawable drawable) {
        if (null != mCheckBox)
            mCheckBox.setButtonDrawable(drawable);
    }

    public void setRedDot(Drawable drawable) {
        mRedDotView.setImageDrawable(drawable);
    }

    public void setRedDot(int resId) {
        mRedDotView.setImageResource(resId);
    }

    public void setDetail(String value) {
        mDetailView.setText(value);
    }

    /**
     * TextView.setText(int) treats the value as a string resource id, so passing 5 looks up
     * resource 5 rather than showing the text 5.
     */
    public void setDetail(int value) {
        mDetailView.setText(value);
    }

    /**
     * Hides the text detail and shows the companion container instead; repeated calls add more
     * views to that container, and nothing here brings the text back.
     */
    public void setCustomDetailView(View view) {
        mDetailView.setVisibility(GONE);
        mDetailExtraContentView.addView(view);
        mDetailExtraContentView.setVisibility(VISIBLE);
    }

    /**
     * Returns an empty string rather than null when the title view is absent.
     */
    public String getTitleText() {
        return mTitleView != null ? mTitleView.getText().toString() : "";
    }

    /**
     * A null title is ignored and the current text stays.
     */
    public void setTitleText(String titleText) {
        if (mTitleView != null && titleText != null)
            mTitleView.setText(titleText);
    }

    public String getDetailText() {
        return mDetailView != null ? mDetailView.getText().toString() : "";
    }
}
