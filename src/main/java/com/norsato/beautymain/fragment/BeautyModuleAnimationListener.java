/*
 * Animation listener that acts only when its animation ends. At that point it hides the seekbar
 * tip container and empties both of its labels.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

class BeautyModuleAnimationListener implements Animation.AnimationListener {
    final BaseBeautyModuleFragment fragment;

    BeautyModuleAnimationListener(final BaseBeautyModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Both texts are cleared as well as hidden, so the next time the container is shown it
        // does not start with the old name or value.
        this.fragment.seekbarTipContainer.setVisibility(View.GONE);
        this.fragment.adjustNameText.setText("");
        this.fragment.adjustValueText.setText("");
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
