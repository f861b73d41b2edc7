/*
 * Copies each animated float from a ValueAnimator onto the seek bar's alpha, capping any value
 * above 1 at 0.99 rather than 1.
 */
package com.norsato.widget;

import android.animation.ValueAnimator;

class BreathSeekBarAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final BreathVerticalSeekBar seekBar;

    BreathSeekBarAlphaListener(BreathVerticalSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        if (alpha <= 1f) {
            seekBar.setAlpha(alpha);
        } else {
            seekBar.setAlpha(0.99f);
        }
    }
}
