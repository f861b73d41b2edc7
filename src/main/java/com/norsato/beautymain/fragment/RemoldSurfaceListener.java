/*
 * Animation callback for the remold GL surface. When an animation ends, it posts a RemoldRunnable
 * to the UI thread unless the activity is gone or finishing.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.opengl.MTGLSurfaceView;

class RemoldSurfaceListener implements MTGLSurfaceView.AnimationCallback {

    final RemoldFragment fragment;

    RemoldSurfaceListener(final RemoldFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationEnd() {
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            this.fragment.activity.runOnUiThread(new RemoldRunnable(this));
        }
    }



}
