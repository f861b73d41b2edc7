package com.norsato.puzzle.patchedworld;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When a patch view's move animation ends (or is cancelled) its visual bounds are applied. */
class PatchAnimatorListener extends AnimatorListenerAdapter {
    final PatchView view;

    PatchAnimatorListener(PatchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.applyVisualBound();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animator also reports its end, so the bounds are applied twice then.
        // Applying must be repeatable.
        view.applyVisualBound();
    }
}
