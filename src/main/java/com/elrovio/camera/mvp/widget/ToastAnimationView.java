package com.elrovio.camera.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * A toast-like text view: show fades it in, and after the given time it fades out and hides.
 */
public class ToastAnimationView extends TextView {
    private static final int FADE_MS = 300;

    public ToastAnimationView(Context context) {
        super(context);
    }

    public ToastAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToastAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An int overload; the value is in sp.
     */
    public void setTextSize(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Shows the view and hides it again after durationMs. */
    public void show(int durationMs) {
        // Stops a fade still running before the new fade in starts.
        clearAnimation();
        setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_MS);
        startAnimation(fadeIn);
        // Dropping the old task lets a repeated show restart the timer instead of hiding early.
        removeCallbacks(hideTask);
        // Waits at least FADE_MS so the fade in ends first: show(100) hides after 300 ms.
        postDelayed(hideTask, Math.max(durationMs, FADE_MS));
    }

    public void showForDuration(int durationMs) {
        show(durationMs);
    }

    public void showWithDuration(int durationMs) {
        show(durationMs);
    }

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(FADE_MS);
            fadeOut.setAnimationListener(new ToastAnimationHideListener(ToastAnimationView.this));
            startAnimation(fadeOut);
        }
    };

    /** Fades out now and hides when done. */
    public void dismiss() {
        // Dropping the pending hide task keeps it from starting a second fade out later.
        removeCallbacks(hideTask);
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(FADE_MS);
        fadeOut.setAnimationListener(new ToastAnimationDismissListener(this));
        startAnimation(fadeOut);
    }
}
