/*
 * Leaves the light view fully transparent whenever its fade animation ends or is cancelled, then
 * requests a redraw.
 */
package com.norsato.beautymain.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LightFadeEndListener extends AnimatorListenerAdapter {

    final LightSourceView view;

    LightFadeEndListener(LightSourceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Cancelling an Animator also triggers onAnimationEnd, so alpha is zeroed twice and the
        // light ends invisible either way.
        view.paintAlpha = 0f;
        view.postInvalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.paintAlpha = 0f;
        view.postInvalidate();
    }

}
