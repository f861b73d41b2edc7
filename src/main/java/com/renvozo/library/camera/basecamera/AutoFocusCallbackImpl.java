/*
 * Relays a platform auto-focus result to the owning camera, tagged with the camera id given at
 * construction.
 */
package com.renvozo.library.camera.basecamera;

import android.hardware.Camera;

class AutoFocusCallbackImpl implements Camera.AutoFocusCallback {
    /**
     * Owner.
     */
    final BaseCameraImpl camera;

    final String cameraId;

    AutoFocusCallbackImpl(BaseCameraImpl camera, String cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // A still-pending auto-focus task is cancelled and its reference cleared before the result
        // is handed on.
        if (this.camera.pendingAutoFocusTask != null) {
            this.camera.cancelPendingTask(this.camera.pendingAutoFocusTask);
            this.camera.pendingAutoFocusTask = null;
        }
        this.camera.handleAutoFocusResult(cameraId, success);
    }
}
