package com.norsato.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * At the end of the show animation, leaves the bar in place and drops this listener from the animator.
 */
class ShowEndListener extends AnimatorListenerAdapter {
    final UpDownSeekBar seekBar;
    final ObjectAnimator animator;

    ShowEndListener(UpDownSeekBar seekBar, ObjectAnimator animator) {
        this.seekBar = seekBar;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Leaves the bar at its rest position, fully shown.
        seekBar.setTranslationY(0);
        // Removing itself keeps this listener from running again on a later start of the same
        // animator.
        animator.removeListener(this);
    }
}
