package com.norsato.beautymain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the tap animation when it ends.
 */
class ClickAnimListener extends AnimatorListenerAdapter {
    final BeautyMainActivity activity;

    ClickAnimListener(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The field is read when the animation ends; a null view is skipped.
        if (activity.clickAnimView != null) {
            activity.clickAnimView.setVisibility(View.GONE);
        }
    }
}
