/*
 * Copies each frame's animated float into the light view's paintAlpha and requests a redraw.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;

class LightAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LightSourceView view;

    LightAlphaUpdater(LightSourceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This cast fails unless the animator produces float values.
        view.paintAlpha = (float) animation.getAnimatedValue();
        view.postInvalidate();
    }
}
