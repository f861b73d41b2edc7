/*
 * Animator update listener that copies each animated value into the alpha of the relight
 * light-guide view. The animator must produce Float values, or the cast will fail.
 */
package com.norsato.beautymain.fragment;

import android.animation.ValueAnimator;

class RelightAlphaListener2 implements ValueAnimator.AnimatorUpdateListener {
    final RelightFragment fragment;

    RelightAlphaListener2(final RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (Float)valueAnimator.getAnimatedValue();
        this.fragment.lightGuideView.setAlpha(floatValue);
    }
}
