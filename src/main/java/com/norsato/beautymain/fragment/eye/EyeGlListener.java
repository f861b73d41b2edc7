/*
 * When EyeListenerTask installs it, a single tap on the GL surface closes the menu through the
 * base class and reports the tap with its own way value, but only if the intuitive-UI flag is on
 * and the renderer's face is selectable; long presses do nothing.
 */
package com.norsato.beautymain.fragment.eye;

import app.config.BeautyPrefs;
import com.norsato.beautymain.opengl.MTGLBaseListener;

class EyeGlListener implements MTGLBaseListener.GestureCallback {
    final EyeListenerTask task;

    EyeGlListener(EyeListenerTask initTask) {
        task = initTask;
    }

    @Override
    public void onSingleTap() {
        if (task.initTask.fragment.eyeRenderer != null && task.initTask.fragment.eyeRenderer.getNativeController().isFaceSelectable()) {
            if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
                task.initTask.fragment.cancelMenuWithoutReport();
                task.initTask.fragment.reportEyeEvent("其他");
            }
        }
    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onLongPressRelease() {

    }
}
