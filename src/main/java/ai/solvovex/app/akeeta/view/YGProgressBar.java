/*
 * Draws a circular progress ring with a full background circle, an arc from the top that grows
 * clockwise in proportion to value over max, and optional centred text. Styled attributes are read
 * once in the constructor to configure the paints. Each measure pass recomputes the radius and
 * centre and may install a sweep-gradient shader. setProgress either jumps straight to a value or
 * records a pending target. Each onDraw then moves mValue toward that target based on elapsed
 * time, requests another frame until the duration passes, and posts listener notifications.
 */
package ai.solvovex.app.akeeta.view;

import ai.solvovex.app.akeeta.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

public class YGProgressBar extends View {

    /**
     * Reused and refilled on every draw, so onDraw allocates no rectangle.
     */
    private RectF mProgressRectF = new RectF();

    /**
     * Content-area size with padding removed, set in onMeasure and used to derive the radius and
     * centre.
     */
    private int mWidth;
    private int mHeight;

    /**
     * 进度条颜色
     */
    private int mProgressColor;
    /**
     * 进度条起始颜色
     */
    private int mStartProgressColor;
    /**
     * 进度条结尾颜色
     */
    private int mEndProgressColor;
    /**
     * 进度条背景颜色
     */
    private int mProgressBackgroundColor;
    /**
     * 文字颜色
     */
    private int mTextColor;
    /**
     * 文字大小
     */
    private int mTextSize;
    /**
     * 进度条宽度
     */
    private int mStrokeWidth;
    /**
     * Valid progress runs from 0 to mMaxValue inclusive; setProgress ignores values outside that
     * range.
     */
    private int mMaxValue;
    private int mValue;

    /**
     * The stroke width is subtracted so the stroke stays inside the content area: a 200x300
     * content area with stroke 4 gives (200 - 4) / 2 = 98.
     */
    private int mCircleRadius;
    private Point mCenterPoint;
    /**
     * Draws the arc; once a gradient shader is set, the shader replaces the solid colour.
     */
    private final Paint mProgressPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SweepGradient mSweepGradient;
    private final Paint mProgressBackgroundPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 文字画笔
     */
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn at the centre; an empty string skips text drawing.
     */
    private String mText = "";

    /**
     * Milliseconds for a change across the full range; smaller changes get a proportionally
     * shorter duration.
     */
    public static final int TOTAL_DURATION = 1000;
    /**
     * -1 works as a marker because setProgress never accepts a negative value.
     */
    private static final int PENDING_VALUE_NOT_SET = -1;

    /**
     * 正在等待显示的进度(为-1时,表示没有待显示)
     */
    private int mPendingValue = PENDING_VALUE_NOT_SET;
    /**
     * 动画开始时间
     */
    private long mAnimationStartTime;
    /**
     * 动画进度差值
     */
    private int mAnimationDistance;
    /**
     * 动画时间
     */
    private int mAnimationDuration;
    /**
     * 进度改变监听器
     */
    private OnProgressChangeListener mOnProgressChangeListener;
    /**
     * 进度值转换为显示文本的转换器
     */
    private OnProgressChangeConverter mOnProgressChangeConverter;
    /**
     * 进度值更新监听任务
     */
    private Runnable mNotifyProgressChangeAction = new Runnable() {
        // Reads mValue when it runs, not when it is posted, so a posted notification reports
        // whatever value is current by then.
        @Override
        public void run() {
            if (mOnProgressChangeListener != null) {
                mOnProgressChangeListener.onProgressChange(YGProgressBar.this, mValue, mMaxValue);
            }
        }
    };

    public YGProgressBar(Context context) {
        // Null attributes make every attribute fall back to its default in initAttr.
        this(context, null);
    }

    public YGProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public YGProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // The numeric indices passed below are positions within the R.styleable.YGProgressBar
        // array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YGProgressBar);
        mProgressColor = typedArray.getColor(3, Color.BLUE);
        // Color.TRANSPARENT is 0, so leaving either gradient colour unset stops configShape from
        // building a gradient.
        mStartProgressColor = typedArray.getColor(4, Color.TRANSPARENT);
        mEndProgressColor = typedArray.getColor(0, Color.TRANSPARENT);
        mProgressBackgroundColor = typedArray.getColor(2, Color.GRAY);
        mTextColor = typedArray.getColor(6, Color.BLACK);
        mTextSize = typedArray.getDimensionPixelSize(7, 24);
        mStrokeWidth = typedArray.getDimensionPixelSize(5, 4);

        mMaxValue = typedArray.getInt(1, 100);
        mValue = typedArray.getInt(8, 0);
        typedArray.recycle();

        configPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Padding is removed so the circle is centred within the content area.
        mWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        mHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        configShape();

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    private void configShape() {
        /**
         * 计算半径
         */
        mCircleRadius = (Math.min(mWidth, mHeight) - mStrokeWidth) / 2;
        /**
         * 计算圆心坐标
         */
        mCenterPoint = new Point(getPaddingLeft() + mWidth / 2, getPaddingTop() + mHeight / 2);

        // Built only once, so later measure passes keep the first gradient and its centre.
        if (mSweepGradient == null && mStartProgressColor != 0 && mEndProgressColor != 0) {
            mSweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, mStartProgressColor, mEndProgressColor);
            Matrix matrix = new Matrix();
            // A sweep gradient starts at 3 o'clock; rotating it by -95 degrees puts its start 5
            // degrees counter-clockwise of the top, where the arc begins.
            matrix.setRotate(-95, mCenterPoint.x, mCenterPoint.y);
            mSweepGradient.setLocalMatrix(matrix);
            mProgressPoint.setShader(mSweepGradient);
        }
    }

    private void configPaint() {
        // 为进度条背景画笔设置样式
        mProgressBackgroundPoint.setStyle(Paint.Style.STROKE);
        // 为进度条背景画笔设置颜色
        mProgressBackgroundPoint.setColor(mProgressBackgroundColor);
        // 为进度条背景画笔设置宽度
        mProgressBackgroundPoint.setStrokeWidth(mStrokeWidth);
        // 为进度条背景画笔设置抗锯齿
        mProgressBackgroundPoint.setAntiAlias(true);

        // 为进度条画笔设置样式
        mProgressPoint.setStyle(Paint.Style.STROKE);
        // 为进度条画笔设置颜色
        mProgressPoint.setColor(mProgressColor);
        // 为进度条画笔设置宽度
        mProgressPoint.setStrokeWidth(mStrokeWidth);
        // 为进度条画笔设置抗锯齿
        mProgressPoint.setAntiAlias(true);
        // 为进度条画笔设置线帽样式
        mProgressPoint.setStrokeCap(Paint.Cap.ROUND);
        // 设置文字画笔属性
        mTextPaint.setColor(mTextColor);
        // 设置字体大小
        mTextPaint.setTextSize(mTextSize);
        // 设置字体对齐方式
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // //////动画效果处理////////
        if (mPendingValue != PENDING_VALUE_NOT_SET) {
            // Elapsed time since setProgress started the animation.
            long delta = System.currentTimeMillis() - mAnimationStartTime;
            // Example: moving from 20 to 70 with max 100 gives distance 50 and duration 500; at
            // 200 ms the value is 70 - (1 - 0.4) * 50 = 40. A zero duration goes straight to this
            // branch.
            if (delta >= mAnimationDuration) {
                // 动画完成,显示pendingValue表示的进度值
                mValue = mPendingValue;
                // 通知当前进度值更新事件
                post(mNotifyProgressChangeAction);
                // Clearing the marker stops interpolation on later draws.
                mPendingValue = PENDING_VALUE_NOT_SET;
            } else {
                // 动画还没完成,根据动画时间计算进度值
                mValue = (int) (mPendingValue - (1 - (delta / (float) mAnimationDuration)) * mAnimationDistance);
                // 通知当前进度值更新事件
                post(mNotifyProgressChangeAction);
                // Requests the next frame, so onDraw keeps advancing until the duration has
                // passed.
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        // /////////////绘制文本部分//////////////
        // 通过转换器生成要显示的文本
        if (mOnProgressChangeConverter != null) {
            // Runs on every draw, including animation frames, so the text follows intermediate
            // values.
            mText = mOnProgressChangeConverter.convert(this, mValue, mMaxValue);
        }
        drawCircle(canvas);
    }

    private void drawCircle(Canvas canvas) {
        // 整圆
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mCircleRadius, mProgressBackgroundPoint);
        // 圆环的矩形区域
        mProgressRectF.left = mCenterPoint.x - mCircleRadius;
        mProgressRectF.right = mCenterPoint.x + mCircleRadius;
        mProgressRectF.top = mCenterPoint.y - mCircleRadius;
        mProgressRectF.bottom = mCenterPoint.y + mCircleRadius;
        // 绘制进度圆环
        if (mValue > 0) {
            // 270 degrees is the top of the circle. 25 of 100 sweeps 90 degrees. Nothing is drawn
            // at 0.
            canvas.drawArc(mProgressRectF, 270, mValue * 360.0F / mMaxValue, false, mProgressPoint);
        }

        // 文字
        if (!TextUtils.isEmpty(mText)) {
            Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
            // Centres the text box vertically in the ring's rectangle. Subtracting the negative
            // top metric turns the box top into a baseline: with height 196, top -22 and bottom 6,
            // y = rect top + 84 + 22.
            float y = mProgressRectF.top + (mProgressRectF.height() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            canvas.drawText(mText, mCenterPoint.x, y, mTextPaint);
        }
    }

    /**
     * 对外提供的接口,用以动态更新当前进度值
     *
     * @param value
     *            进度值
     */
    public void setProgress(int value) {
        // Animated by default.
        setProgress(value, true);
    }

    /**
     * @param value
     *            进度值
     * @param animation
     *            是否启动过渡动画
     */
    public void setProgress(int value, boolean animation) {
        // Out-of-range values are dropped silently with no state change.
        if (value > mMaxValue || value < 0) {
            return;
        }

        // Skips the call when the value equals the pending target during an animation, or the
        // shown value when idle.
        if ((mPendingValue != PENDING_VALUE_NOT_SET && mPendingValue == value)
                || (mPendingValue == PENDING_VALUE_NOT_SET && mValue == value)) {
            return;
        }

        // The immediate path cancels any running animation and notifies the listener
        // synchronously.
        if (!animation) {
            // 重置状态
            mPendingValue = PENDING_VALUE_NOT_SET;
            mValue = value;
            // 通知进度事件更新
            mNotifyProgressChangeAction.run();
            invalidate();
            return;
        }

        // Measured from the current mValue, which may be mid-animation: 20 to 70 with max 100
        // gives 50 * 1000 / 100 = 500 ms.
        mAnimationDuration = Math.abs((int) (((mValue - value) * TOTAL_DURATION) / (float) mMaxValue));
        mAnimationStartTime = System.currentTimeMillis();
        // Signed; negative when progress decreases, so the interpolation in onDraw works in both
        // directions.
        mAnimationDistance = value - mValue;
        mPendingValue = value;
        // This first redraw starts the frame-by-frame animation in onDraw.
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {
        // Passing null removes the listener, since the notification task checks for null.
        mOnProgressChangeListener = onProgressChangeListener;
    }

    public void setOnProgressChangeConverter(OnProgressChangeConverter converter) {
        // Passing null leaves mText at its last converted value.
        mOnProgressChangeConverter = converter;
    }

    /**
     * 进度改变监听接口 用来描述,在当前进度值发生改变的刹那的事件点我们要做的其他有趣的事情
     */
    public interface OnProgressChangeListener {
        /**
         * 当进度值发生改变
         *
         * @param HRProgress
         *            当前进度View
         * @param currProgressValue
         *            当前进度
         * @param maxProgressValue
         *            最大进度
         */
        void onProgressChange(YGProgressBar HRProgress, int currProgressValue, int maxProgressValue);
    }

    /**
     * 进度值转换接口 用来定义从进度值转换为要显示的文本内容的转换方式
     */
    public interface OnProgressChangeConverter {
        /**
         * 进度值转换
         *
         * @param HRProgress
         *            当前进度View
         * @param currProgressValue
         *            当前进度
         * @param maxProgressValue
         *            最大进度
         */
        String convert(YGProgressBar HRProgress, int currProgressValue, int maxProgressValue);
    }
}
