/*
 * Fades the relight guide view by copying each animated value into its alpha; the animator must
 * produce Float values or the cast throws.
 */
package com.norsato.beautymain.fragment;

import android.animation.ValueAnimator;

class RelightAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final RelightFragment fragment;

    RelightAlphaListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        fragment.lightGuideView.setAlpha(alpha);
    }
}
