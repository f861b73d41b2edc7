/*
 * Animates a blink on the face hot-area view. On each frame it converts the animated value into
 * the view's alpha and posts a redraw, which is allowed from any thread.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;

class BlinkAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FaceHotAreaView view;

    BlinkAlphaUpdateListener(FaceHotAreaView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator, such as one built with ValueAnimator.ofFloat; an int
        // animator would throw ClassCastException here.
        float value = (float)animation.getAnimatedValue();
        // Alpha rises over 0..0.6, drops to 0 by 1.2, rises again by 1.8, then holds at 102. For
        // example, value 0.9 gives 51.
        if(value <= 0.6) {
            view.alpha = (int)(value / 0.6f * 102);
        } else if(value <= 1.2f) {
            view.alpha = (int)(102 * ((1.2f - value) / 0.6f));
        } else if(value < 1.8f) {
            view.alpha = (int)(102 * ((value - 1.2f) / 0.6f));
        } else {
            view.alpha = 102;
        }

        view.postInvalidate();
    }
}
