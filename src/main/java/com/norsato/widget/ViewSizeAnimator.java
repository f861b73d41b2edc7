/*
 * Animates a view's width or height between two integer sizes through a small builder. The
 * factories set the target, the mode and the start and end sizes. withDuration and withEndAction
 * return the same instance so calls can be chained before start. start builds a ValueAnimator that
 * writes each frame's size through ViewUtils and attaches an EndActionAnimatorListener bound to
 * this builder.
 */
package com.norsato.widget;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;

import com.norsato.util.ViewUtils;

public class ViewSizeAnimator {

    Runnable endAction;

    private static final int MODE_WIDTH = 0;
    private static final int MODE_HEIGHT = 1;

    private View target;
    private int fromValue, toValue;
    private int duration = 250;
    private int mode;

    public static ViewSizeAnimator ofWidth(@NonNull View view, int width) {
        // The start size is the view's current width, which is 0 if the view has not been laid out
        // yet.
        return ofWidth(view, view.getWidth(), width);
    }

    public static ViewSizeAnimator ofHeight(@NonNull View view, int height) {
        return ofHeight(view, view.getHeight(), height);
    }

    public static ViewSizeAnimator ofWidth(@NonNull View target, int fromWidth, int toWidth) {
        ViewSizeAnimator viewWidthAnimator = new ViewSizeAnimator();
        viewWidthAnimator.toValue = toWidth;
        viewWidthAnimator.fromValue = fromWidth;
        viewWidthAnimator.target = target;
        viewWidthAnimator.mode = MODE_WIDTH;
        return viewWidthAnimator;
    }

    public static ViewSizeAnimator ofHeight(@NonNull View target, int fromHeight, int toHeight) {
        ViewSizeAnimator viewSizeAnimator = new ViewSizeAnimator();
        viewSizeAnimator.toValue = toHeight;
        viewSizeAnimator.fromValue = fromHeight;
        viewSizeAnimator.target = target;
        viewSizeAnimator.mode = MODE_HEIGHT;
        return viewSizeAnimator;
    }

    public ViewSizeAnimator withDuration(int duration) {
        // Overrides the 250 ms default; call before start, since start reads it once.
        this.duration = duration;
        return this;
    }

    public ViewSizeAnimator withEndAction(Runnable endAction) {
        this.endAction = endAction;
        return this;
    }

    public void start() {
        // Each call makes a new ValueAnimator with the default interpolator, since none is set
        // here.
        ValueAnimator value = ValueAnimator.ofInt(fromValue, toValue).setDuration(duration);
        value.addUpdateListener(animator -> {
            // mode is fixed by the factory used, so one instance only ever changes one dimension.
            if (mode == MODE_WIDTH) {
                ViewUtils.setWidth(target, (Integer) animator.getAnimatedValue());
            } else {
                ViewUtils.setHeight(target, (Integer) animator.getAnimatedValue());
            }
        });
        value.addListener(new EndActionAnimatorListener(this));
        value.start();
    }
}
