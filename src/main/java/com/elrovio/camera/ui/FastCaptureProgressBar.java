/*
 * Draws a filled arc that sweeps from the top of a circle while a repeating ValueAnimator runs,
 * serving as an ongoing progress indicator. start shows the view and runs the animator, and stop
 * cancels it and hides the view. Each update turns the animated value from 0 to 1 into sweepAngle
 * and redraws. Odd cycles grow the angle from 0 to 360 and even cycles run it from -360 to 0, with
 * cycleCount tracked through the listener callbacks. The arc bounds are recomputed on each size
 * change, either inside the view or covering its corners.
 */
package com.elrovio.camera.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * description: 圆形进度条
 *
 * @attr:
 * <resources>
 * <declare-styleable name="FastCaptureProgressBar">
 * <attr name="android:duration"/>
 * <attr name="fitWithinView" format="boolean" />
 * <attr name="android:interpolator" />
 * <attr name="circleAlpha" format="float" />
 * <attr name="circleColor" format="color" />
 * </declare-styleable>
 * </resources>
 */
public class FastCaptureProgressBar extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    // 圆的画笔
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 进度动画
    private ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    private RectF arcBounds = new RectF(); // Arc的矩形
    private int sweepAngle = 0; // 扫过角度
    private final static int START_ANGLE = -90; // 开始角度
    /**
     * Starts at 1 so the first cycle is odd; each repeat adds one and a cancel resets it to 1.
     */
    private int cycleCount = 1; // 动画执行次数
    private boolean fitWithinView = true; // 圆是否限制在视图内


    private final static float DEFAULT_CIRCLE_ALPHA = 0.5f;
    private final static int DEFAULT_CIRCLE_COLOR = Color.GRAY;
    private final static boolean DEFAULT_FLAG = true;
    private final static int DEFAULT_DURATION = 1000;

    public FastCaptureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 动画重复模式
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART sends every cycle back to 0, so the switch between growing and shrinking comes
        // only from cycleCount's parity.
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
        animator.addListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FastCaptureProgressBar);
        // Color is set before alpha because Paint.setColor also replaces the alpha. The default
        // alpha of 0.5 becomes (int) 127.5 = 127.
        setCircleColor(typedArray.getColor(R.styleable.FastCaptureProgressBar_circleColor, DEFAULT_CIRCLE_COLOR));
        setCircleAlpha(typedArray.getFloat(R.styleable.FastCaptureProgressBar_circleAlpha, DEFAULT_CIRCLE_ALPHA));
        setAnimationDuration(typedArray.getInteger(R.styleable.FastCaptureProgressBar_android_duration, DEFAULT_DURATION));
        // The linear interpolator is the fallback when the attribute is absent, so the check skips
        // only an explicit 0 resource id.
        int interpolatorId = typedArray.getResourceId(R.styleable.FastCaptureProgressBar_android_interpolator, android.R.anim.linear_interpolator);
        if (interpolatorId > 0) {
            // 动画模式
            setInterpolatorFromResource(context, interpolatorId);
        }
        fitWithinView = typedArray.getBoolean(R.styleable.FastCaptureProgressBar_fitWithinView, DEFAULT_FLAG);
        typedArray.recycle();
    }

    public void start() {
        // A second start does nothing, and with an infinite repeat count the animation runs until
        // stop.
        if (!animator.isRunning()) {
            setVisibility(View.VISIBLE);
            animator.start();
        }
    }

    public void stop() {
        if (animator.isRunning()) {
            // cancel fires onAnimationCancel, which resets cycleCount, so the next start begins
            // with a growing arc.
            animator.cancel();
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cycleCount = 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        cycleCount++;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        // For example, progress 0.25 gives 90 on odd cycles and 90 - 360 = -270 on even cycles.
        if (cycleCount % 2 == 1) {
            sweepAngle = (int) (progress * 360);
        } else {
            sweepAngle = (int) (progress * 360) - 360;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆弧
        canvas.drawArc(arcBounds, START_ANGLE, sweepAngle, true, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the desired size, only an exact size from the parent is used; an AT_MOST or
        // UNSPECIFIED spec measures to 0.
        setMeasuredDimension(View.resolveSize(0, widthMeasureSpec), View.resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int centerX = w / 2;
        final int centerY = h / 2;
        final float radius;
        // Inside mode uses half the width as the radius. Outside mode uses half the diagonal plus
        // 0.5; for example, 100x200 gives sqrt(50*50 + 100*100) + 0.5 ≈ 112.3, which reaches the
        // corners.
        if (fitWithinView) {
            // 矩形内切圆
            radius = centerX;
        } else {
            // 矩形外切圆
            radius = (float) (0.5 + Math.sqrt((double) centerX * centerX + centerY * centerY));
        }

        // 圆
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    public void setAnimationDuration(int duration) {
        animator.setDuration(duration);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setCircleAlpha(float alpha) {
        // Takes 0 to 1 and scales it to 0–255; a later setCircleColor replaces this alpha with the
        // color's own.
        paint.setAlpha((int) (255 * alpha));
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolatorFromResource(Context context, int interpolatorResId) {
        setAnimationInterpolator(AnimationUtils.loadInterpolator(context, interpolatorResId));
    }
}
