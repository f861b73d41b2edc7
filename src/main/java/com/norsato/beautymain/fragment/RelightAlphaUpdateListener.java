/*
 * Animator update listener that writes each animated value to the alpha of the relight light-guide
 * view. It expects Float values from the animator, since the value is cast before it is applied.
 */
package com.norsato.beautymain.fragment;

import android.animation.ValueAnimator;

class RelightAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RelightFragment fragment;

    RelightAlphaUpdateListener(final RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (Float)valueAnimator.getAnimatedValue();
        this.fragment.lightGuideView.setAlpha(floatValue);
    }
}
