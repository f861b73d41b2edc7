package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the finger hint of the TeethWhitenFragment when its single play ends.
 */
class TeethWhitenFingerAnimListener extends AnimatorListenerAdapter {
    final TeethWhitenFragment fragment;

    TeethWhitenFingerAnimListener(TeethWhitenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The hint view may be null; the hide is then skipped and nothing else happens.
        if (fragment.fingerAnimView != null) {
            fragment.fingerAnimView.setVisibility(View.GONE);
        }
    }
}
