/*
 * Queued action that starts the preview. It is enabled only in PREPARED, and when it runs it sets
 * STARTING_PREVIEW before calling the underlying camera API. The state is settled later by
 * onPreviewStarted (PREVIEWING) or a START_PREVIEW_ERROR (back to PREPARED).
 */
package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

class StartPreviewAction extends StateCamera.Action {

    final StateCamera stateCamera;

    StartPreviewAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public boolean isEnabled() {
        return stateCamera.canStartPreview();
    }

    @Override
    public void execute() {
        if (CameraLog.isLoggable()) {
            CameraLog.debug("StateCamera", "Execute start preview action.");
        }
        stateCamera.setState(StateCamera.StateDef.STARTING_PREVIEW);
        stateCamera.cameraApi.startPreview();
    }

    @Override
    public String toString() {
        return "Start Preview";
    }
}
