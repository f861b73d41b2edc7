/*
 * Reacts only to an animation's end. It reaches directly into the owning AREffectFragment's
 * binding and label views, so those fields must be set before the animation runs.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the adjust panel and clears its labels after the animation ends.
 */
class AREffectAnimationListener implements Animation.AnimationListener {
    final AREffectFragment fragment;

    AREffectAnimationListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the panel stops taking layout space.
        fragment.binding.adjustPanel.setVisibility(View.GONE);
        fragment.adjustNameView.setText("");
        fragment.adjustValueView.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
