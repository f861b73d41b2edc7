/*
 * Stroked text toast that appears at full opacity, then fades out or waits, and finally hides
 * through a listener. Both show methods share one lazily built AlphaAnimation, so whichever runs
 * first fixes its alpha range and listener for all later calls. Later calls only change the start
 * offset and duration.
 */
package com.elrovio.camera.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import com.norsato.comic.widget.StrokeTextView;

public class CameraPopToastView extends StrokeTextView {
    private AlphaAnimation fadeAnimation;
    /**
     * Durations are in milliseconds, as Animation.setDuration takes them.
     */
    public static final int DEFAULT_DISPLAY_DURATION = 1500;
    public static final int LONG_DISPLAY_DURATION = 2000;

    public CameraPopToastView(Context context) {
        super(context);
    }

    public void showWithDefaults() {
        showFadeOutWithDelay(DEFAULT_DISPLAY_DURATION, 0);
    }

    public void holdFor(int duration) {
        if (fadeAnimation==null) {
            fadeAnimation = new AlphaAnimation(1, 1);
            fadeAnimation.setAnimationListener(new CameraPopToastHoldListener(this));
        }
        fadeAnimation.setStartOffset(0);
        fadeAnimation.cancel();
        setVisibility(VISIBLE);
        fadeAnimation.setDuration(duration);
        startAnimation(fadeAnimation);
    }

    public CameraPopToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showFadeOut(int duration) {
        showFadeOutWithDelay(duration, 0);
    }

    public void showFadeOutWithDelay(int duration, int delay) {
        if (fadeAnimation==null) {
            fadeAnimation = new AlphaAnimation(1, 0);
            fadeAnimation.setAnimationListener(new CameraPopToastFadeListener(this));
        }
        fadeAnimation.setStartOffset(delay);
        // Cancelling stops a run in progress, and VISIBLE undoes the GONE left by a finished run.
        // Example: showFadeOutWithDelay(1500, 500) holds for 500 ms, fades over 1500 ms, then
        // hides.
        fadeAnimation.cancel();
        setVisibility(VISIBLE);
        fadeAnimation.setDuration(duration);
        startAnimation(fadeAnimation);
    }
}
