/*
 * Forwards the end of an Animator run to an optional ExpandRoundLayout callback.
 */
package com.norsato.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandAnimationListener extends AnimatorListenerAdapter {

    final ExpandRoundLayout layout;
    final ExpandRoundLayout.ExpandAnimationCallback callback;

    ExpandAnimationListener(ExpandRoundLayout layout, ExpandRoundLayout.ExpandAnimationCallback callback) {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no callback the end is ignored; Animator also reports end after a cancel, so
        // cancelling still notifies the callback.
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }
}
