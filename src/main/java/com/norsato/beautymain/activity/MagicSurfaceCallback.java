/*
 * Hands the opening of the magic screen to the UI thread through OpenMagicRunnable once the GL
 * surface animation ends.
 */
package com.norsato.beautymain.activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;

class MagicSurfaceCallback implements MTGLSurfaceView.AnimationCallback {
    final BeautyMainActivity activity;

    MagicSurfaceCallback(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.runOnUiThread(new OpenMagicRunnable(this));
    }
}
