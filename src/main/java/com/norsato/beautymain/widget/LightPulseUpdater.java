/*
 * Drives the light view's pulse by writing each frame's animated float into paintAlpha and
 * requesting a redraw.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;

class LightPulseUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LightSourceView view;

    LightPulseUpdater(LightSourceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.paintAlpha = (float) animation.getAnimatedValue();
        view.postInvalidate();
    }
}
