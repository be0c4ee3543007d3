/*
 * A pull-to-refresh header for the SmartRefreshLayout library that switches between an animated
 * picture while the list is pulled or refreshing and a status text once refresh ends. init
 * inflates the layout into the header and takes the frame animation from the top image; onMoving
 * and onFinish then flip visibility of the same three views and start or stop that animation, so
 * these two callbacks are where the display state changes.
 */
package ai.solvovex.app.akeeta.widget.refreshview;

import ai.solvovex.app.akeeta.R;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class HomeRefreshHeader extends InternalAbstract implements RefreshHeader {

    private TextView tvRefreshFinish;
    private AppCompatImageView mRefreshImage;
    private AppCompatImageView mRefreshBottomImage;

    private AnimationDrawable animationDrawable;

    public HomeRefreshHeader(Context context) {
        this(context, null);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.layout_home_refresh_header, HomeRefreshHeader.this);
        tvRefreshFinish = findViewById(R.id.tv_home_pull_refresh_status);
        mRefreshImage = findViewById(R.id.iv_home_pull_refresh_bulb);
        mRefreshBottomImage = findViewById(R.id.iv_home_pull_refresh_bulb_bottom);
        // The cast requires the top image in the layout to carry an animation-list drawable; any
        // other drawable throws ClassCastException here.
        animationDrawable = (AnimationDrawable) mRefreshImage.getDrawable();
    }

    /**
     * Called on every drag offset change, so the views are reset and start is called repeatedly; a
     * new pull after a finish hides the status text again.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        tvRefreshFinish.setVisibility(View.GONE);
        mRefreshImage.setVisibility(View.VISIBLE);
        mRefreshBottomImage.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        super.onStartAnimator(layout, height, maxDragHeight);
    }

    /**
     * The library takes the returned 500 as milliseconds to keep the finished state showing before
     * the header closes; the null check guards the stop call.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        tvRefreshFinish.setVisibility(View.VISIBLE);
        mRefreshImage.setVisibility(View.GONE);
        mRefreshBottomImage.setVisibility(View.GONE);

        if (animationDrawable != null)
            animationDrawable.stop();

        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);

    }
}
