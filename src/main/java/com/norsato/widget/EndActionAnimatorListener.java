package com.norsato.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the animator's end action, if any, when the size animation ends.
 */
class EndActionAnimatorListener extends AnimatorListenerAdapter {
    final ViewSizeAnimator owner;

    EndActionAnimatorListener(ViewSizeAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // endAction is read when the animation ends, so a later change still applies. Cancel also
        // leads here, since onAnimationEnd follows onAnimationCancel.
        if (owner.endAction != null) {
            owner.endAction.run();
        }
    }
}
