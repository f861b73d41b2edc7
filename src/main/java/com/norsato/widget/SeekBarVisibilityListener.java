/*
 * Ties the seek bar's visibility to an animation's lifetime. The bar becomes VISIBLE when the
 * animation starts, GONE when it ends, and VISIBLE again if it is cancelled; repeats change
 * nothing.
 */
package com.norsato.widget;

import android.animation.Animator;
import android.view.View;

class SeekBarVisibilityListener implements Animator.AnimatorListener {
    final BreathVerticalSeekBar seekBar;

    SeekBarVisibilityListener(BreathVerticalSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        seekBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
