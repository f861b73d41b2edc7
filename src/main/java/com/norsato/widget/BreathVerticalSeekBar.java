/*
 * Vertical seek bar that runs a 3500 ms float animation from 7 down to 0 when a touch ends or is
 * cancelled, and stops it and forces the bar visible when a finger goes down. Each frame goes to
 * BreathSeekBarAlphaListener and the start and end events go to SeekBarVisibilityListener; both
 * are given this view. On API 21 and up it also draws the thumb on its own and keeps the rest of
 * the drawing out of a 5 dp margin around it.
 */
package com.norsato.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renvozo.library.util.display.DensityUtil;

public class BreathVerticalSeekBar extends VerticalSeekBar {

    private int breathPadding;
    private Rect thumbBounds;
    private Rect clipRect = new Rect();

    private ValueAnimator breathAnimator;

    public BreathVerticalSeekBar(Context context) {
        this(context, null);
    }

    public BreathVerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBreathPadding();
    }

    /**
     * Converts 5 dp to pixels once; onDraw widens the thumb's clip area by this amount on every
     * side.
     */
    public void initBreathPadding() {
        breathPadding = DensityUtil.dpToPx(5.0f);
    }

    /**
     * Creates the animator on the first call and reuses it after that, cancelling a running one
     * first so each call restarts the cycle from 7.
     */
    public void startBreath() {
        if (breathAnimator != null) {
            if (breathAnimator.isRunning()) {
                breathAnimator.cancel();//取消后会执行onEnd(endValue)
            }
        } else {
            ValueAnimator.ofFloat();
            breathAnimator = ValueAnimator.ofFloat(7, 0);
            breathAnimator.addUpdateListener(new BreathSeekBarAlphaListener(this));
            breathAnimator.addListener(new SeekBarVisibilityListener(this));
        }
        this.clearAnimation();
        breathAnimator.setDuration(3500);
        breathAnimator.start();
    }

    public void stopBreath() {
        if (breathAnimator != null && breathAnimator.isRunning()) {
            breathAnimator.cancel();//取消后会执行onEnd(endValue)
            this.clearAnimation();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable thumb = getThumb();
            thumbBounds = thumb.getBounds();

            // Example: thumb bounds (10,40)-(50,80) with a 10 px padding give a clip rect of
            // (0,30)-(60,90) before the offset below.
            clipRect.right = thumbBounds.right + breathPadding;
            clipRect.left = thumbBounds.left - breathPadding;
            clipRect.top = thumbBounds.top - breathPadding;
            clipRect.bottom = thumbBounds.bottom + breathPadding;
            // Adjust the clipping rect due to the padding and offset the top
            // position depends on the orientation mode.
            clipRect.offset(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            // Clip the rect area of the thumb drawable.
            canvas.save();
            // DIFFERENCE excludes that rect, so whatever super.onDraw paints inside it is dropped,
            // and the thumb is then drawn alone over the gap.
            canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
            // Draw the progress bar.
            super.onDraw(canvas);
            canvas.restore();
            // Draw the thumb
            int saveCount = canvas.save();
            // Adjust the drawing position depends on the orientation mode.
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumb.draw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the cycle and forces VISIBLE so the bar stays shown while it is touched;
                // releasing restarts the cycle.
                stopBreath();
                this.setVisibility(VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startBreath();
                break;
        }
        return super.onTouchEvent(event);
    }
}
