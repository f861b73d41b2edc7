package com.renvozo.library.camera.basecamera;

import android.graphics.Rect;

import com.renvozo.library.camera.util.CameraLog;

/**
 * Queued preview config. It runs while the camera is usable.
 */
class SetPreviewConfigAction extends StateCamera.Action {

    final StateCamera stateCamera;
    final int displayOrientation;
    final int layoutWidth;
    final Rect cropRegion;
    final int previewWidth;
    final int previewHeight;
    final boolean allowFullScreen;

    /**
     * Values are captured when the action is made. cropRegion is kept by reference, so changing
     * that Rect afterwards changes what execute passes.
     */
    SetPreviewConfigAction(StateCamera stateCamera, int displayOrientation, int layoutWidth, Rect cropRegion, int previewWidth, int previewHeight, boolean allowFullScreen) {
        this.stateCamera = stateCamera;
        this.displayOrientation = displayOrientation;
        this.layoutWidth = layoutWidth;
        this.cropRegion = cropRegion;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.allowFullScreen = allowFullScreen;
    }

    @Override
    public boolean isEnabled() {
        return stateCamera.isCameraUsable();
    }

    @Override
    public void execute() {
        if (CameraLog.isLoggable()) {
            CameraLog.debug("StateCamera", "Execute Set Preview Config action.");
        }
        // Argument order matches the six-parameter CameraApi.setPreviewConfig: ints, Rect, ints,
        // boolean.
        stateCamera.cameraApi.setPreviewConfig(displayOrientation, layoutWidth, cropRegion, previewWidth, previewHeight, allowFullScreen);
    }

    @Override
    public String toString() {
        return "Set Preview Config";
    }
}
