/*
 * Queued at the end of InitGlTask; when BeautyPrefs.isIntuitiveUi20To21DEnabled() is true, it
 * gives the skin controller a GlStateListener for taps.
 */
package com.norsato.beautymain.fragment.skin;

import app.config.BeautyPrefs;

class GlInitRunnable implements Runnable {

    final InitGlTask initTask;

    GlInitRunnable(InitGlTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void run() {
        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            initTask.fragment.skinController.setGestureCallback(new GlStateListener(this));
        }

    }
}
