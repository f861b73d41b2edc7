package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the panels faded in, slides the preview image in (with the red dot's own listener).
 */
class RevealAnimatorListener extends AnimatorListenerAdapter {
    final MvRevealAnimator owner;

    RevealAnimatorListener(MvRevealAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MvRevealAnimator.animateImageIn(owner, true);
    }
}
