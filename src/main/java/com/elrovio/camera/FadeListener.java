package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** After a view faded out (alpha 0), hides it; the listener is cleared so it runs once. */
class FadeListener extends AnimatorListenerAdapter {
    final ArVideoConfirmActivity activity;
    final View view;

    FadeListener(ArVideoConfirmActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared first, so this listener does not fire again for later animations on the same
        // view.
        view.animate().setListener(null);
        // A fade that was cancelled or reversed leaves alpha above 0, and the view then stays
        // visible.
        if (view.getAlpha() == 0f) {
            view.setVisibility(View.GONE);
        }
    }
}
