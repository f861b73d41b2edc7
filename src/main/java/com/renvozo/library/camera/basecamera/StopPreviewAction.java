/*
 * Queued action that stops the preview; it is enabled only while the state is PREVIEWING or
 * FOCUSING.
 */
package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

class StopPreviewAction extends StateCamera.Action {

    final StateCamera stateCamera;

    StopPreviewAction(StateCamera stateCamera) {
        this.stateCamera = stateCamera;
    }

    @Override
    public boolean isEnabled() {
        return stateCamera.canStopPreview();
    }

    @Override
    public void execute() {
        if (CameraLog.isLoggable()) {
            CameraLog.debug("StateCamera", "Execute stop preview action.");
        }
        // STOPPING_PREVIEW is set only if still previewing, which lets onPreviewStopped move the
        // state to PREPARED; the stop call is made either way.
        if (stateCamera.isPreviewing()) {
            stateCamera.setState(StateCamera.StateDef.STOPPING_PREVIEW);
        }
        stateCamera.cameraApi.stopPreview();
    }

    @Override
    public String toString() {
        return "Stop Preview";
    }
}
