package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the blinking prompt has run its repeats, hides it.
 */
class HintAnimatorListener extends AnimatorListenerAdapter {
    final NewMovingAverageFragment fragment;

    HintAnimatorListener(NewMovingAverageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no binding there is no prompt to hide, so the end of the animation is ignored.
        if (fragment.binding != null) {
            fragment.binding.userPrompt.setVisibility(View.GONE);
        }
    }
}
