/*
 * Queued action that closes the camera through the wrapped state machine. It runs only when the
 * state allows closing, sets the state to CLOSING, and then asks the underlying camera API to
 * close.
 */
package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

class CloseCameraAction extends StateCamera.Action {
    final StateCamera stateCamera;

    CloseCameraAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public boolean isEnabled() {
        return stateCamera.canCloseCamera();
    }

    @Override
    public void execute() {
        if (CameraLog.isLoggable()) {
            CameraLog.debug("StateCamera", "Execute close camera action.");
        }
        stateCamera.setState(StateCamera.StateDef.CLOSING);
        stateCamera.cameraApi.closeCamera();
    }

    @Override
    public String toString() {
        return "Close Camera";
    }
}
