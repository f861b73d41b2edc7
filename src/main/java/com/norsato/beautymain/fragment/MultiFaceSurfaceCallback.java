/*
 * Animation-end hook for the GL surface. While the fragment's activity exists and is not
 * finishing, it posts MultiFaceRunnable to the UI thread to run the fragment's face-select tip
 * task.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.opengl.MTGLSurfaceView;

class MultiFaceSurfaceCallback implements MTGLSurfaceView.AnimationCallback {

    final BaseOpenGLMultiFaceFragment fragment;

    MultiFaceSurfaceCallback(BaseOpenGLMultiFaceFragment baseOpenGLMultiFaceFragment) {
        this.fragment = baseOpenGLMultiFaceFragment;
    }

    @Override
    public void onAnimationEnd() {
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            this.fragment.activity.runOnUiThread(new MultiFaceRunnable(this));
        }
    }
}
