/*
 * Drives the fade of the capture cover image. When the animation starts, the listener shows the
 * camera view and passes the captured bitmap to the activity. When it ends, it hides the cover,
 * clears its image, restores its alpha and stores the "DEFAULT_CONFIG_MACTHED" setting through
 * DefaultConfig.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;

import com.renvozo.library.application.BaseApplication;

import app.config.DefaultConfig;

class CaptureFadeListener implements Animator.AnimatorListener{
    final CameraActivity activity;
    final Bitmap bitmap;
    CaptureFadeListener(CameraActivity activity, Bitmap bitmap){
        this.activity = activity;
        this.bitmap = bitmap;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        activity.showCameraView();
        activity.showCapturedImage(bitmap);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.binding.captureCover.setVisibility(View.GONE);
        activity.binding.captureCover.setImageBitmap(null);
        // Alpha goes back to 1 so the cover is fully opaque the next time it is shown for a
        // capture.
        activity.binding.captureCover.setAlpha(1f);
        DefaultConfig.setUseConfig(BaseApplication.getApplication(), "DEFAULT_CONFIG_MACTHED");
    }
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
