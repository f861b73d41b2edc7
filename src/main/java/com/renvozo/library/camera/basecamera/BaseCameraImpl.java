package com.renvozo.library.camera.basecamera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/** The Camera1 device holder the open/focus/picture tasks of this package work on. */
public class BaseCameraImpl {
    /**
     * Main-thread handler; cancelPendingTask can only remove tasks that were posted to this
     * handler.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    public Camera cameraDevice;
    public boolean cameraOpenFailed;
    public Object currentCameraInfo;
    /**
     * Serialises each getParameters and setParameters call on the device.
     */
    public final Object parametersLock = new Object();
    public Runnable pendingAutoFocusTask;
    public boolean playShutterSound;
    public long takePictureStartTime;
    private String openedCameraId;
    private boolean takingPicture;

    public Object findCameraInfo(String cameraId) {
        return cameraId;
    }

    public Camera.Parameters getCameraParameters() {
        synchronized (parametersLock) {
            // Camera.getParameters throws a RuntimeException after release or on a driver failure;
            // null is returned instead.
            try {
                return cameraDevice == null ? null : cameraDevice.getParameters();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    public boolean applyCameraParameters(Camera.Parameters parameters) {
        synchronized (parametersLock) {
            try {
                // No device or no parameters: returns false without touching the camera.
                if (cameraDevice == null || parameters == null) return false;
                cameraDevice.setParameters(parameters);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    /** The open camera's settings holder (picture rotation goes through it). */
    public BaseCameraImpl getCurrentCameraInfo() {
        // Returns this object itself as the info, or null while no camera is open.
        return cameraDevice == null ? null : this;
    }

    public void handleCameraOpened(String cameraId, Camera camera) {
        // finishTakePicture restarts the preview only when both of these are set.
        openedCameraId = cameraId;
        cameraDevice = camera;
    }

    public void notifyCameraError(String error) {
        // Sticky: once an OPEN_CAMERA_ERROR has been seen, later errors never clear the flag.
        cameraOpenFailed = "OPEN_CAMERA_ERROR".equals(error) || cameraOpenFailed;
    }

    public void handleAutoFocusResult(String cameraId, boolean success) {
    }

    public void cancelPendingTask(Runnable task) {
        // A null task is ignored.
        if (task != null) handler.removeCallbacks(task);
    }

    public void beforeTakePicture() {
        takingPicture = true;
    }

    public void setPictureRotation(int rotation) {
        Camera.Parameters parameters = getCameraParameters();
        // With no open camera or unreadable parameters, nothing changes.
        if (parameters != null) {
            parameters.setRotation(rotation);
            applyCameraParameters(parameters);
        }
    }

    public void handleTakePictureFailed() {
        takingPicture = false;
    }

    public void finishTakePicture() {
        takingPicture = false;
        // Camera1 stops the preview after takePicture, so the preview is started again here.
        // Failures are swallowed so the picture result still completes.
        if (cameraDevice != null && openedCameraId != null) {
            try {
                cameraDevice.startPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }

    public class ShutterCallbackImpl implements Camera.ShutterCallback {
        @Override
        public void onShutter() {
        }
    }

    public class JpegPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Only a capture flagged by beforeTakePicture restarts the preview; a callback
            // arriving after handleTakePictureFailed does nothing.
            if (takingPicture) finishTakePicture();
        }
    }
}
