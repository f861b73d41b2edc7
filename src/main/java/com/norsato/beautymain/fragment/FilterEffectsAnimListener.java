/*
 * Hides and empties the filter name label of a BeautyFilterEffectsFragment when the animation it
 * listens to ends; start and repeat events are ignored.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

class FilterEffectsAnimListener implements Animation.AnimationListener {

    final BeautyFilterEffectsFragment fragment;

    FilterEffectsAnimListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.mFilterNameText.setVisibility(View.GONE);
        // Clearing the text as well means showing the label again displays nothing rather than the
        // previous name.
        fragment.mFilterNameText.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
