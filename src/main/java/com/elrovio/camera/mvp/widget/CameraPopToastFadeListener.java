/*
 * Ends a CameraPopToastView fade-out by clearing the view's animation and setting the view GONE.
 */
package com.elrovio.camera.mvp.widget;

import android.view.View;
import android.view.animation.Animation;

import com.norsato.widget.BaseAnimationListener;

class CameraPopToastFadeListener extends BaseAnimationListener {
    final CameraPopToastView toastView;

    CameraPopToastFadeListener(CameraPopToastView view) {
        this.toastView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides only on a real finish, because Animation.cancel() reports the end before it marks
        // the animation ended, so restarting the toast keeps it shown.
        if (animation.hasEnded()) {
            toastView.clearAnimation();
            toastView.setVisibility(View.GONE);
        }
    }
}
