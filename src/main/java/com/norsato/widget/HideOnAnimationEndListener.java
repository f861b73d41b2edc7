/*
 * Sets the UpDownSeekBar it was built with to GONE when an animation ends, which also happens
 * after a cancel.
 */
package com.norsato.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    final UpDownSeekBar seekBar;

    HideOnAnimationEndListener(UpDownSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        seekBar.setVisibility(View.GONE);
    }
}
