package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the red dot popped in, the reveal is over: tells the finish listener.
 */
class RedDotAnimatorListener extends AnimatorListenerAdapter {
    final MvRevealAnimator owner;

    RedDotAnimatorListener(MvRevealAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The finish listener is optional; without one the reveal ends without a report.
        if (owner.finishListener != null) {
            owner.finishListener.onFinish();
        }
    }
}
