/*
 * Gesture callback that ignores long presses. On a single tap in hand mode, with a face detected
 * and the preference on, it refreshes the smoothing state and reports a statistics event.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.opengl.MTGLBaseListener;

import app.config.BeautyPrefs;

class SmoothFilterListener implements MTGLBaseListener.GestureCallback {
    final SmoothEffectTask task;

    SmoothFilterListener(SmoothEffectTask smoothEffectTask) {
        this.task = smoothEffectTask;
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onLongPressRelease() {
    }

    @Override
    public void onSingleTap() {
        if (this.task.fragment.handModeActive && this.task.fragment.smoothController != null) {
            // The preference is checked again at tap time, even though it already gated
            // registering this callback.
            if (this.task.fragment.smoothController.getDetector().isFaceDetected() && BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
                this.task.fragment.refreshSmoothState();
                SmoothFragment.reportStats(this.task.fragment, "其他");
            }
        }
    }
}
