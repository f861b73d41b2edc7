package com.renvozo.library.camera.basecamera;

import android.graphics.Rect;

import com.renvozo.library.camera.util.CameraLog;

/**
 * Queued preview config update. It runs while the camera is usable.
 */
class UpdatePreviewConfigAction extends StateCamera.Action {

    final StateCamera stateCamera;
    final int displayOrientation;
    final int layoutWidth;
    final Rect cropRegion;
    final int previewWidth;
    final int previewHeight;
    final boolean allowFullScreen;
    final boolean air;

    UpdatePreviewConfigAction(StateCamera stateCamera, int displayOrientation, int layoutWidth, Rect cropRegion, int previewWidth, int previewHeight, boolean allowFullScreen, boolean air) {
        this.stateCamera = stateCamera;
        this.displayOrientation = displayOrientation;
        this.layoutWidth = layoutWidth;
        this.cropRegion = cropRegion;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.allowFullScreen = allowFullScreen;
        this.air = air;
    }

    /**
     * The action is enabled only while StateCamera reports the camera usable.
     */
    @Override
    public boolean isEnabled() {
        return stateCamera.isCameraUsable();
    }

    @Override
    public void execute() {
        if (CameraLog.isLoggable()) {
            CameraLog.debug("StateCamera", "Execute Update Preview Config action.");
        }
        // cropRegion is the caller's own Rect, held by reference since construction, so changes
        // made to it before this runs are passed on.
        stateCamera.cameraApi.updatePreviewConfig(displayOrientation, layoutWidth, cropRegion, previewWidth, previewHeight, allowFullScreen, air);
    }

    @Override
    public String toString() {
        return "Update Preview Config";
    }
}
