/*
 * Hides the adjust label once its fade-out animation ends, reaching the fragment's binding through
 * IntensityListener.
 */
package com.norsato.beautymain.fragment.makeup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final IntensityListener parentListener;

    FadeOutListener(IntensityListener listener) {
        parentListener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha stays at 0 until the next drag sets it back to 1.
        parentListener.fragment.binding.tvAdjust.setVisibility(View.GONE);
    }
}
