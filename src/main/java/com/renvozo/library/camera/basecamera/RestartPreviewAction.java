package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

/**
 * Queued preview restart. It runs only while the preview is running.
 */
class RestartPreviewAction extends StateCamera.Action {

    final StateCamera stateCamera;

    RestartPreviewAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public boolean isEnabled() {
        // Gated on canStopPreview() rather than isCameraUsable(), because a restart needs a
        // preview that can be stopped.
        return stateCamera.canStopPreview();
    }

    @Override
    public void execute() {
        if (CameraLog.isLoggable()) {
            CameraLog.debug("StateCamera", "Execute Restart Preview action.");
        }
        stateCamera.cameraApi.restartPreview();
    }

    @Override
    public String toString() {
        return "Restart Preview";
    }
}
