package com.elrovio.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small "breathing" dot (a pulsing circle) the camera shows as a hint. The ratio style moves
 * it for the dark (full-screen) or light (3:4, 1:1) preview backgrounds.
 */
public class BreathePointView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float scale = 1f;
    private int ratioStyle;
    private float progress;

    public BreathePointView(Context context) {
        this(context, null);
    }

    public BreathePointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    /** 0 full screen (white dot), other ratios a dark dot. */
    public void setRatioStyle(int ratioStyle) {
        this.ratioStyle = ratioStyle;
        refresh();
    }

    public void refresh() {
        paint.setColor(ratioStyle == 0 ? Color.WHITE : Color.DKGRAY);
        invalidate();
    }

    /** The recorded video length so far (seconds) the dot stands for. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void startBreathing() {
        // Built once and reused; a call while it runs does not restart it.
        if (animator == null) {
            // One 1200 ms cycle goes 0.6 to 1 and back to 0.6, so repeats join without a jump.
            animator = ValueAnimator.ofFloat(0.6f, 1f, 0.6f);
            animator.setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                scale = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /** Stops breathing and shows the dot at full size. */
    public void reset() {
        if (animator != null) {
            // cancel leaves scale at its last animated value, hence the reset to 1 below.
            animator.cancel();
        }
        scale = 1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep invalidating a view that has left the
        // window.
        reset();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At scale 1 the circle fills the smaller side: a 40x60 view gives radius 20, and 12 at
        // the 0.6 low point.
        float radius = Math.min(getWidth(), getHeight()) / 2f * scale;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
