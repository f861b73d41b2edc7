/*
 * During a fade, writes each frame's animated float into the light view's paintAlpha and requests
 * a redraw.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;

class LightFadeUpdater implements ValueAnimator.AnimatorUpdateListener{
    final LightSourceView view;

    LightFadeUpdater(LightSourceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.paintAlpha= (float) animation.getAnimatedValue();
        view.postInvalidate();
    }
}
