// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// a frame around one content view. Pulling the content down past the header's height (when the
// content is at its top) starts a refresh and calls the refresh listener; pulling it up at its
// bottom starts a load-more. finishRefresh / finishLoadMore end them and close the header/footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;
    private boolean mFooterFollowWhenNoMoreData;
    private final int mTouchSlop;
    private final int mDefaultHeight;
    private float mDownY;
    private int mSpinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        moveSpinner(mSpinner, false);
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        footer.setNoMoreData(mNoMoreData);
        moveSpinner(mSpinner, false);
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mFooterFollowWhenNoMoreData = enabled;
        moveSpinner(mSpinner, false);
        return this;
    }

    /**
     * Starts a refresh as soon as the layout is idle on the main loop.
     */
    public boolean autoRefresh() {
        // Always returns true and goes straight to Refreshing without animating the header open,
        // unlike the library, whose autoRefresh animates the pull and returns false when the
        // layout is not idle.
        post(() -> {
            if (mState == RefreshState.None) {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            int delay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(this::reset, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            int delay = mRefreshFooter != null ? mRefreshFooter.onFinish(this, true) : 0;
            setState(RefreshState.LoadFinish);
            postDelayed(this::reset, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(true);
        finishLoadMore();
        moveSpinner(mSpinner, false);
        return this;
    }

    private int headerHeight() {
        int h = mRefreshHeader != null ? mRefreshHeader.getView().getHeight() : 0;
        return h > 0 ? h : mDefaultHeight;
    }

    private int footerHeight() {
        int h = mRefreshFooter != null ? mRefreshFooter.getView().getHeight() : 0;
        return h > 0 ? h : mDefaultHeight;
    }

    private void setState(RefreshState newState) {
        RefreshState old = mState;
        if (old == newState) return;
        mState = newState;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, newState);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, newState);
    }

    private void startRefresh() {
        int height = headerHeight();
        setState(RefreshState.Refreshing);
        moveSpinner(height, false);
        if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(this, height, height * 2);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        int height = footerHeight();
        setState(RefreshState.Loading);
        moveSpinner(-height, false);
        if (mRefreshFooter != null) mRefreshFooter.onStartAnimator(this, height, height * 2);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    private void reset() {
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (mContent != null) mContent.setTranslationY(spinner);
        if (mRefreshHeader != null) {
            int height = headerHeight();
            mRefreshHeader.getView().setTranslationY(spinner - height);
            if (spinner > 0) {
                mRefreshHeader.onMoving(dragging, spinner / (float) height, spinner, height, height * 2);
            }
        }
        if (mRefreshFooter != null) {
            int height = footerHeight();
            boolean follow = mNoMoreData && mFooterFollowWhenNoMoreData;
            mRefreshFooter.getView().setVisibility(spinner < 0 || follow ? VISIBLE : INVISIBLE);
            mRefreshFooter.getView().setTranslationY(follow ? 0 : height + spinner);
            if (spinner < 0) {
                mRefreshFooter.onMoving(dragging, -spinner / (float) height, -spinner, height, height * 2);
            }
        }
    }

    private boolean canPullDown() {
        return mState == RefreshState.None && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mState == RefreshState.None && mLoadMoreListener != null && !mNoMoreData
                && (mContent == null || !mContent.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // The finger's travel is simply halved here, with none of the library's damping
                // curve that makes the pull grow ever slower the farther it goes.
                int spinner = (int) ((ev.getY() - mDownY) / 2);
                if (spinner > 0 && canPullDown()) {
                    moveSpinner(spinner, true);
                    // The state stays PullDownToRefresh however far the content is pulled; the
                    // library switches to ReleaseToRefresh once the pull passes the header height,
                    // a state this stub never sets.
                    setState(RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && canPullUp()) {
                    moveSpinner(spinner, true);
                    setState(RefreshState.PullUpToLoad);
                } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
                    moveSpinner(spinner, true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == RefreshState.PullDownToRefresh) {
                    setState(RefreshState.None);
                    if (mSpinner >= headerHeight()) {
                        startRefresh();
                    } else {
                        moveSpinner(0, false);
                    }
                } else if (mState == RefreshState.PullUpToLoad) {
                    setState(RefreshState.None);
                    if (-mSpinner >= footerHeight()) {
                        startLoadMore();
                    } else {
                        moveSpinner(0, false);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
