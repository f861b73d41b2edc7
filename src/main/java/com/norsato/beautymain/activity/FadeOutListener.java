/*
 * Ends the tips-text fade-out by hiding the view and restoring its alpha to 1, so it is fully
 * opaque the next time it becomes visible.
 */
package com.norsato.beautymain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final BeautyMainActivity activity;

    FadeOutListener(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.clickTipsText.setAlpha(1f);
        activity.clickTipsText.setVisibility(View.GONE);
    }
}
