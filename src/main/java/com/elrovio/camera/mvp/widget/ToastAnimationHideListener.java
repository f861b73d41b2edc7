/*
 * Clears a ToastAnimationView's animation and sets the view GONE when the animation completes
 * normally.
 */
package com.elrovio.camera.mvp.widget;

import android.view.View;
import android.view.animation.Animation;

import com.norsato.widget.BaseAnimationListener;

class ToastAnimationHideListener extends BaseAnimationListener {
    final ToastAnimationView animationView;

    ToastAnimationHideListener(ToastAnimationView view) {
        this.animationView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The hasEnded check keeps a cancelled run from hiding a view that is being shown again.
        if (animation.hasEnded()) {
            animationView.clearAnimation();
            animationView.setVisibility(View.GONE);
        }
    }
}
