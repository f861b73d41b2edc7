/*
 * Animation-end hook that runs a given Runnable on the UI thread once the GL surface animation
 * ends, provided the fragment still has an activity that is not destroyed.
 */
package com.norsato.beautymain.fragment;

import android.os.Build;

import com.norsato.beautymain.opengl.MTGLSurfaceView;

class SurfaceReadyRunnableCallback implements MTGLSurfaceView.AnimationCallback {
    final Runnable runnable;

    final BaseOpenGLFragment fragment;

    SurfaceReadyRunnableCallback(BaseOpenGLFragment baseOpenGLFragment, Runnable runnable) {
        this.fragment = baseOpenGLFragment;
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd() {
        // With no activity there is nothing to post to, so the runnable is dropped.
        if (this.fragment.activity == null) {
            return;
        }
        // isDestroyed() exists only from API 17 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !this.fragment.activity.isDestroyed()) {
            this.fragment.activity.runOnUiThread(this.runnable);
        }
    }
}
