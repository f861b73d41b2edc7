package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

/**
 * Queued cancel of a running focus. It runs while the camera is usable.
 */
class CancelAutoFocusAction extends StateCamera.Action {

    final StateCamera stateCamera;

    CancelAutoFocusAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public boolean isEnabled() {
        // The queue's gate for this action. It depends on isCameraUsable(), not on whether a focus
        // is running.
        return stateCamera.isCameraUsable();
    }

    @Override
    public void execute() {
        // Checked first so no log message is built when logging is off.
        if (CameraLog.isLoggable()) {
            CameraLog.debug("StateCamera", "Execute Cancel Auto Focus action.");
        }
        stateCamera.cameraApi.cancelAutoFocus();
    }

    @Override
    public String toString() {
        return "Cancel Auto Focus";
    }
}
