/*
 * Reports the end of a WipeTransition run: when the owner's animating flag is set (show) the end
 * listener fires, otherwise (hide) the start listener does. ValueAnimator also calls
 * onAnimationEnd after a cancel, so a cancelled run reports too.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.Animator;

class TransitionAnimatorListener implements Animator.AnimatorListener {
    final WipeTransition owner;

    TransitionAnimatorListener(WipeTransition owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.animating) {
            if (owner.endListener != null) {
                owner.endListener.onFinish();
            }
        } else {
            if (owner.startListener != null) {
                owner.startListener.onFinish();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
