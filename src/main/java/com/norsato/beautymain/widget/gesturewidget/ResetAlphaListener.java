/*
 * Hides the hot-area view when its animation ends or is cancelled by setting alpha to 0 and
 * posting a redraw; start and repeat are ignored.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.Animator;

class ResetAlphaListener implements Animator.AnimatorListener {
    final FaceHotAreaView view;

    ResetAlphaListener(FaceHotAreaView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Unlike FadeEndListener, the end state here is always hidden, whatever the hand mode.
        view.alpha = 0;
        view.postInvalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.alpha = 0;
        view.postInvalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
