/*
 * When the GL surface view's animation ends, posts LaunchTallerRunnable to the UI thread. activity
 * is package-visible so that runnable can reach it.
 */
package com.norsato.beautymain.activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;

class TallerLaunchCallback implements MTGLSurfaceView.AnimationCallback {

    final BeautyMainActivity activity;

    TallerLaunchCallback(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.runOnUiThread(
                new LaunchTallerRunnable(this)
        );
    }
}
