/*
 * Drives the looping loading animation of SaveLoadingView. The start sets currentState to 2, and
 * the start and every repeat reset peakAngle and reverse, so each cycle begins the same way.
 */
package com.norsato.widget;

import android.animation.Animator;

class SaveLoadingRepeatListener implements Animator.AnimatorListener {
    final SaveLoadingView view;

    SaveLoadingRepeatListener(SaveLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.currentState = 2;

        view.peakAngle = 0;
        view.reverse = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.readyToFinish) {
            view.startTickScaleAnimation();
        } else {
            view.fadeInIcon();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        view.reverse = false;
        view.peakAngle = 0;
        // Ending the animator on a cycle boundary fires onAnimationEnd. That handler then runs the
        // tick scale animation if readyToFinish is set, or fades the icon back in otherwise.
        if (view.finishing) {
            view.loadingAnimator.end();
            view.finishing = false;
        }
    }
}
