package com.elrovio.camera.mvp.widget;

import android.support.annotation.IntDef;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Fades a view in and out. The end style says what happens after a fade in: 0 the view stays,
 * 1 it fades out again after the duration, 2 it hides at once after the duration.
 */
public class AnimatableView<V extends View> {
    public static final int STAY = 0;
    public static final int FADE_OUT = 1;
    public static final int HIDE = 2;

    @IntDef({STAY, FADE_OUT, HIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EndStyle {
    }

    private final V view;
    private final Runnable hideRunnable;

    public AnimatableView(V view) {
        this.view = view;
        this.hideRunnable = () -> view.setVisibility(View.GONE);
    }

    public V getView() {
        return view;
    }

    /** Shows the view from transparent after delay ms, then ends as endStyle says. */
    public void animateIn(@EndStyle int endStyle, int duration, int delay) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.removeCallbacks(hideRunnable);
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setStartDelay(delay)
                .withEndAction(() -> end(endStyle, duration)).start();
    }

    /** Animates from the current alpha to fully shown, then ends as endStyle says. */
    public void animateTo(@EndStyle int endStyle, int duration, int delay) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.removeCallbacks(hideRunnable);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setStartDelay(delay)
                .withEndAction(() -> end(endStyle, duration)).start();
    }

    /** Fades the view out (animated) or hides it at once, then sets it GONE. */
    public void animateOut(int duration, boolean animated) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (!animated) {
            view.setVisibility(View.GONE);
            return;
        }
        view.animate().alpha(0f).setDuration(duration).setStartDelay(0)
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }

    private void end(int endStyle, int duration) {
        if (endStyle == FADE_OUT) {
            view.animate().alpha(0f).setDuration(duration).setStartDelay(duration)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
        } else if (endStyle == HIDE) {
            view.postDelayed(hideRunnable, duration);
        }
    }
}
