/*
 * Runs on the UI thread after EyeInitTask and installs EyeGlListener as the surface's gesture
 * callback, but only when the intuitive-UI 2.0-to-2.1 flag is on.
 */
package com.norsato.beautymain.fragment.eye;

import app.config.BeautyPrefs;

class EyeListenerTask implements Runnable {
    final EyeInitTask initTask;

    EyeListenerTask(EyeInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void run() {
        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            initTask.fragment.eyeRenderer.setGestureCallback(new EyeGlListener(this));
        }
    }
}
