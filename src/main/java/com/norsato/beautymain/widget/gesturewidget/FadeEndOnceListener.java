/*
 * Sets the hot-area view's alpha when its animation stops and posts a redraw; start and repeat
 * events are ignored.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.Animator;

class FadeEndOnceListener implements Animator.AnimatorListener {
    final FaceHotAreaView view;

    FadeEndOnceListener(FaceHotAreaView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The area stays visible at 102 only outside hand mode with statusBarHeight under 3, and
        // is hidden otherwise.
        view.alpha = !view.handMode && view.statusBarHeight < 3 ? 102 : 0;
        view.postInvalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling always leaves alpha at 0.
        view.alpha = 0;
        view.postInvalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
