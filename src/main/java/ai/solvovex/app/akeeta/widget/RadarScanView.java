/*
 * Draws three concentric rings and a filled 60-degree wedge whose start angle turns from 0 to 360
 * every two seconds at constant speed. Each animation frame stores the angle and invalidates the
 * view, and onDraw reads the stored angle. startScan starts the animator only if it is not
 * running, while stopScan and detaching from the window both cancel it.
 */
package ai.solvovex.app.akeeta.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 扫描中的雷达：同心圆加一块转动的扇形，startScan 开始转动，stopScan 停止。
 */
public class RadarScanView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);
    private float mAngle;

    public RadarScanView(Context context) {
        this(context, null);
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(0x66C71142);
        mCirclePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mSweepPaint.setColor(0x44C71142);
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            // Stored for onDraw; invalidate requests the redraw that moves the wedge.
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void startScan() {
        // Keeps a running scan from restarting at 0.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stopScan() {
        // After cancelling, the wedge stays at its last angle.
        mAnimator.cancel();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops frames from invalidating a view that is no longer in a window.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Reduced by the stroke width so the outer ring stays inside the view. A 300x200 view at
        // density 2 gives radius 100 - 4 = 96 and rings of 32, 64 and 96.
        float radius = Math.min(cx, cy) - mCirclePaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, mCirclePaint);
        }
        // With useCenter set to true the arc is joined to the center, giving a pie slice from
        // mAngle to mAngle + 60.
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, mAngle, 60, true, mSweepPaint);
    }
}
