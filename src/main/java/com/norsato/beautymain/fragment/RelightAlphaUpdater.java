/*
 * Animator update listener that copies each animated float onto the alpha of RelightFragment's
 * lightGuideView, so a ValueAnimator can fade that view.
 */
package com.norsato.beautymain.fragment;

import android.animation.ValueAnimator;

class RelightAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final RelightFragment fragment;

    RelightAlphaUpdater(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelightFragment fragment = this.fragment;
        float value = (Float) animation.getAnimatedValue();
        fragment.lightGuideView.setAlpha(value);
    }
}
