/*
 * Step icon whose look follows its state. Waiting is drawn at 40% alpha, running blinks between
 * full and 30% alpha, and done is fully opaque and selected. Active is a separate flag mapped to
 * the view's activated state. Every constructor applies the initial waiting look.
 */
package ai.solvovex.app.akeeta.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 配网步骤图标：0 未开始（半透明），1 进行中（闪烁），2 已完成（不透明，selected），3 失败（不透明）；当前步骤为 activated
 */
public class SmallIconView extends AppCompatImageView {

    public static final int STATE_WAITING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;

    private int state = STATE_WAITING;

    public SmallIconView(Context context) {
        super(context);
        applyState();
    }

    public SmallIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyState();
    }

    public SmallIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyState();
    }

    public SmallIconView setState(int state) {
        // An unchanged state is skipped, so repeated calls do not restart the blink.
        if (this.state != state) {
            this.state = state;
            applyState();
        }
        return this;
    }

    public SmallIconView setActive(boolean active) {
        setActivated(active);
        return this;
    }


    private void applyState() {
        // Clearing first ends the blink when the state leaves running.
        clearAnimation();
        setSelected(state == STATE_DONE);
        // Any value other than the three constants is fully opaque, not selected and does not
        // blink.
        setAlpha(state == STATE_WAITING ? 0.4f : 1f);
        if (state == STATE_RUNNING) {
            // 600ms in each direction with reverse repeat, so one fade out and back takes 1.2
            // seconds and keeps repeating until cleared.
            AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
            blink.setDuration(600);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            startAnimation(blink);
        }
    }
}
