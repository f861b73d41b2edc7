package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the help overlay faded out, hides it and restores its alpha, unless it was shown again
 * meanwhile.
 */
class ArHelpFadeListener extends AnimatorListenerAdapter {
    final ArHelpController controller;

    ArHelpFadeListener(ArHelpController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The fade can end after the help was shown again. Hiding it then would hide a visible
        // overlay, so it returns early.
        if (controller.isShowing() || controller.helpLayout == null) {
            return;
        }
        // Alpha is reset before hiding, so the next show starts opaque.
        controller.helpLayout.setAlpha(1f);
        SurfaceHelper.hide(controller.binding);
    }
}
