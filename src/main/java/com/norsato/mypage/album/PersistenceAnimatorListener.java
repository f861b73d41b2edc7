/*
 * When a ScaleItemAnimator scale animation ends, clears the shared delay and the pending-scale
 * flag, so the next layout pass does not wait on removals.
 */
package com.norsato.mypage.album;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PersistenceAnimatorListener extends AnimatorListenerAdapter {
    final ScaleItemAnimator owner;

    PersistenceAnimatorListener(ScaleItemAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.delayStart = 0;
        owner.needsScaleAnimation = false;
    }
}
