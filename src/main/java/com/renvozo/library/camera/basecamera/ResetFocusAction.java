package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

/**
 * Queued focus reset. It runs while the camera is usable.
 */
class ResetFocusAction extends StateCamera.Action {

    final StateCamera stateCamera;

    ResetFocusAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public boolean isEnabled() {
        // The queue's gate for this action: a reset depends only on isCameraUsable().
        return stateCamera.isCameraUsable();
    }

    @Override
    public void execute() {
        if (CameraLog.isLoggable()) {
            CameraLog.debug("StateCamera", "Execute Reset Focus action.");
        }
        stateCamera.cameraApi.resetFocus();
    }

    @Override
    public String toString() {
        return "Reset Focus";
    }
}
