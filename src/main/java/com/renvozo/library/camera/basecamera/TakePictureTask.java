/*
 * Takes a still picture on the owning camera. It records the shutter-sound choice, runs the
 * owner's pre-capture step, and writes the requested rotation into both the camera parameters and
 * the current camera info. It then stamps the start time and triggers capture with a JPEG callback
 * and an optional shutter callback. Any exception is logged and reported through
 * handleTakePictureFailed, followed by finishTakePicture.
 */
package com.renvozo.library.camera.basecamera;

import android.hardware.Camera;

import com.renvozo.library.camera.util.CameraLog;

class TakePictureTask implements Runnable {
    /**
     * Owner.
     */
    final BaseCameraImpl camera;

    final boolean shutterSound;
    final int rotation;

    TakePictureTask(BaseCameraImpl camera, boolean shutterSound, int rotation) {
        this.camera = camera;
        this.shutterSound = shutterSound;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        try {
            camera.playShutterSound = shutterSound;
            camera.beforeTakePicture();
            // Parameters are read, changed and applied under parametersLock, so other code holding
            // that lock cannot interleave its own changes. A failed apply only logs a warning, and
            // capture still goes ahead.
            synchronized (camera.parametersLock) {
                Camera.Parameters params = camera.getCameraParameters();
                if (params != null) {
                    params.setRotation(rotation);
                    camera.getCurrentCameraInfo().setPictureRotation(rotation);
                    if (camera.applyCameraParameters(params)) {
                        if (CameraLog.isLoggable()) {
                            CameraLog.debug("BaseCameraImpl", "Set picture rotation: " + rotation);
                        }
                    } else {
                        if (CameraLog.isLoggable()) {
                            CameraLog.warn("BaseCameraImpl", "Failed to set picture rotation before take picture.");
                        }
                    }
                } else {
                    if (CameraLog.isLoggable()) {
                        CameraLog.warn("BaseCameraImpl", "Failed to set picture rotation for camera parameters is null.");
                    }
                }
            }
            camera.takePictureStartTime = System.currentTimeMillis();
            // The raw callback is null, so only the JPEG result is delivered; a shutter callback
            // is created only when shutterSound is true.
            camera.cameraDevice.takePicture(shutterSound ? camera.new ShutterCallbackImpl() : null, null, camera.new JpegPictureCallback());
        } catch (Exception e) {
            if (CameraLog.isLoggable()) {
                CameraLog.logThrowable("BaseCameraImpl", "Failed to take picture: " + e.getMessage(), e);
            }
            camera.handleTakePictureFailed();
            camera.finishTakePicture();
        }
    }
}
