/*
 * Forwards the end of an animation to MvRevealAnimator.animateImageIn with the visibility flag
 * fixed at construction, so that step starts only after the earlier animation has finished.
 */
package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {

    final MvRevealAnimator controller;
    final boolean visible;

    AnimationEndListener(MvRevealAnimator controller, boolean visible) {
        this.controller = controller;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.animateImageIn(visible);
    }
}
