package com.norsato.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A spinning arc drawn in the first of its colours; border mode 0 draws a thin ring behind the arc.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private final View host;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    /**
     * Only colors[0] is drawn. setColors keeps the array only when it is non-null and non-empty,
     * so colors[0] always exists.
     */
    private int[] colors = {0xFFFB5986};
    /**
     * Any mode other than 0 draws the arc alone.
     */
    private int borderMode = 1;
    private float startAngle;
    private ValueAnimator animator;

    public LoadingDrawable(Context context, View host) {
        this.host = host;
        strokeWidth = 2.5f * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) this.colors = colors;
        invalidateSelf();
    }

    public void setBorderMode(int mode) {
        borderMode = mode;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centred on the path, so its width is taken off to keep it inside the
        // bounds: 48 px bounds and a 5 px stroke give a 43 px circle.
        float size = Math.min(getBounds().width(), getBounds().height()) - strokeWidth;
        // Bounds smaller than the stroke draw nothing.
        if (size <= 0) return;
        arcBounds.set(getBounds().centerX() - size / 2, getBounds().centerY() - size / 2,
                getBounds().centerX() + size / 2, getBounds().centerY() + size / 2);
        if (borderMode == 0) {
            // The same colour at alpha 0x33, about 20%, for the ring behind the arc.
            paint.setColor((colors[0] & 0x00FFFFFF) | 0x33000000);
            canvas.drawOval(arcBounds, paint);
        }
        paint.setColor(colors[0]);
        // A 270° arc leaves a 90° gap, which makes the rotation visible.
        canvas.drawArc(arcBounds, startAngle, 270, false, paint);
    }

    @Override
    public void start() {
        // Calling start while running keeps the current animator instead of adding another.
        if (isRunning()) return;
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        // One full turn per second, repeating until stop.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            startAngle = (float) a.getAnimatedValue();
            invalidateSelf();
            // invalidateSelf only reaches the drawable's callback, so the host view is invalidated
            // directly as well.
            if (host != null) host.invalidate();
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Dropping the animator lets a later start create a new one; startAngle keeps its last
            // value.
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
