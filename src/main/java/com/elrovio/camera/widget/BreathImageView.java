package com.elrovio.camera.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that can "breathe" (pulse its alpha) to draw attention, e.g. the collect star
 * of a filter item, and shows a collected state through its selected state.
 */
public class BreathImageView extends ImageView {
    private ObjectAnimator breathAnimator;

    public BreathImageView(Context context) {
        super(context);
    }

    public BreathImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreathImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCollected(boolean collected) {
        // The collected state is the view's selected state, so a selector drawable shows it.
        setSelected(collected);
    }

    public void startBreath() {
        if (breathAnimator == null) {
            // One pulse goes 1 to 0.3 to 1 over 1200 ms and repeats without end. The animator is
            // made once and reused.
            breathAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f, 1f);
            breathAnimator.setDuration(1200);
            breathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // A second call while it runs does not restart the pulse.
        if (!breathAnimator.isRunning()) {
            breathAnimator.start();
        }
    }

    public void stopBreath() {
        if (breathAnimator != null) {
            breathAnimator.cancel();
        }
        // Cancel leaves alpha where it stopped, so it is reset to opaque, even if it never
        // started.
        setAlpha(1f);
    }

    public void startBreathing() {
        startBreath();
    }

    public void stopBreathing() {
        stopBreath();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so the endless animator does not keep running.
        stopBreath();
        super.onDetachedFromWindow();
    }
}
