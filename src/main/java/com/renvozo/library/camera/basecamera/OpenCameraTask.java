/*
 * Opens the platform camera for the owning camera and reports the outcome. It returns early if a
 * device is already held or if the id is empty. Otherwise it opens the device by numeric id,
 * records that camera's info and reads its parameters. Success goes to handleCameraOpened. A null
 * device, null parameters or any exception is reported as OPEN_CAMERA_ERROR.
 */
package com.renvozo.library.camera.basecamera;

import android.hardware.Camera;
import android.text.TextUtils;

import com.renvozo.library.camera.util.CameraLog;

class OpenCameraTask implements Runnable {
    /**
     * Owner.
     */
    final BaseCameraImpl camera;

    final String cameraId;

    OpenCameraTask(BaseCameraImpl camera, String cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        try {
            if (camera.cameraDevice != null) {
                if (CameraLog.isLoggable()) {
                    CameraLog.warn("BaseCameraImpl", "You must close current camera before open a new camera.");
                }
                return;
            }
            if (TextUtils.isEmpty(cameraId)) {
                if (CameraLog.isLoggable()) {
                    CameraLog.warn("BaseCameraImpl", "Camera id must not be null or empty on open camera.");
                }
                return;
            }
            camera.cameraOpenFailed = false;
            // The id must parse as an integer. A value like "abc" throws NumberFormatException,
            // which the catch below reports as an open error.
            camera.cameraDevice = Camera.open(Integer.parseInt(cameraId));
            camera.currentCameraInfo = camera.findCameraInfo(cameraId);
            Camera.Parameters params = camera.getCameraParameters();
            if (camera.cameraDevice != null && params != null) {
                camera.handleCameraOpened(cameraId, camera.cameraDevice);
            } else {
                if (CameraLog.isLoggable()) {
                    CameraLog.warn("BaseCameraImpl", "Failed to open camera for camera parameters is null.");
                }
                camera.notifyCameraError("OPEN_CAMERA_ERROR");
            }
        } catch (Exception e) {
            if (CameraLog.isLoggable()) {
                CameraLog.logThrowable("BaseCameraImpl", "Failed to open camera for " + e.getMessage(), e);
            }
            camera.notifyCameraError("OPEN_CAMERA_ERROR");
        }
    }
}
