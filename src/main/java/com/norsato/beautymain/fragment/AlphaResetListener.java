/*
 * Animator listener that returns the relight fragment's light guide view to full opacity when its
 * animation ends and also when it is cancelled, so the view is opaque after either exit.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AlphaResetListener
        extends AnimatorListenerAdapter {
    final RelightFragment fragment;

    AlphaResetListener(RelightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        fragment.lightGuideView.setAlpha(1.0F);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.lightGuideView.setAlpha(1.0F);
    }
}
