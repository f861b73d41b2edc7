/*
 * Sets the defocus view's mask alpha from the animated value on each frame, then redraws the view.
 */
package com.norsato.beautymain.fragment;

import android.animation.ValueAnimator;

class SoftFocusAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SoftFocusFragment fragment;

    SoftFocusAlphaUpdateListener(SoftFocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Below 0.5 the mask fades in as 2 × value, so 0.25 gives 0.5. From 0.5 to 1.5 alpha stays
        // at 1. Above 1.5 it fades out as 3.3 × (1.8 − value), so 1.6 gives 0.66 and 1.8 gives 0.
        if (value < .5f) {
            fragment.defocusView.applyMaskWithAlpha(2f * value);
        } else if (value > 1.5f) {
            fragment.defocusView.applyMaskWithAlpha(3.3f * (1.8f - value));
        } else {
            fragment.defocusView.applyMaskWithAlpha(1);
        }
        fragment.defocusView.invalidate();
    }
}
