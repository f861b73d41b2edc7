package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the finger hint of the CountouringFragment when its single play ends.
 */
class FingerAnimationListener extends AnimatorListenerAdapter {
    final CountouringFragment fragment;

    FingerAnimationListener(CountouringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The hint view may be null; the hide is then skipped and nothing else happens.
        if (fragment.fingerAnimation != null) {
            fragment.fingerAnimation.setVisibility(View.GONE);
        }
    }
}
