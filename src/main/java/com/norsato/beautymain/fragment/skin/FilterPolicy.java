package com.norsato.beautymain.fragment.skin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the finger hint of the BeautySkinFragment when its single play ends.
 */
class FilterPolicy extends AnimatorListenerAdapter {
    final BeautySkinFragment fragment;

    FilterPolicy(BeautySkinFragment fragment) {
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
