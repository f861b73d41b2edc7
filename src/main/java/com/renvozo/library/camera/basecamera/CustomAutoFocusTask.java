/*
 * Runnable that reports a successful auto-focus for the given camera id to the owning camera,
 * always passing true. It logs first when logging is enabled.
 */
package com.renvozo.library.camera.basecamera;

import com.renvozo.library.camera.util.CameraLog;

class CustomAutoFocusTask implements Runnable {
    /**
     * Owner.
     */
    final BaseCameraImpl camera;

    final String cameraId;

    CustomAutoFocusTask(BaseCameraImpl camera, String cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        if (CameraLog.isLoggable()) {
            CameraLog.debug("BaseCameraImpl", "Execute custom autoFocus callback.");
        }
        camera.handleAutoFocusResult(cameraId, true);
    }
}
