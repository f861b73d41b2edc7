package com.renvozo.library.camera.basecamera;

public class BaseCamera {
    private android.os.Handler cameraHandler;
    public com.renvozo.library.camera.basecamera.camera2.CameraInfo rtEffectConfigurator;
    public void addCameraInfo(com.renvozo.library.camera.basecamera.camera2.CameraInfo a0) {}
    public void setFrontCameraInfo(com.renvozo.library.camera.basecamera.camera2.CameraInfo a0) {}
    public void setBackCameraInfo(com.renvozo.library.camera.basecamera.camera2.CameraInfo a0) {}
    public void notifyCameraError(String a0) {}
    public void notifySurfacePrepared() {}
    /** The camera callbacks run on their own thread. */
    public synchronized android.os.Handler getCameraHandler() {
        if (cameraHandler == null) {
            android.os.HandlerThread thread = new android.os.HandlerThread("camera");
            thread.start();
            cameraHandler = new android.os.Handler(thread.getLooper());
        }
        return cameraHandler;
    }
    public void notifyTakePictureStart() {}
    public void notifyTakePictureFailed() {}
    public void notifyTakePictureEnd() {}
    public void notifyCameraOpenFailed(String a0) {}
    public void notifyAutoFocusCanceled() {}
    public void notifyAutoFocusStart() {}
    public void notifyAutoFocusFailed() {}
    public void setDisplayOrientation(int a0) {}
    public void autoMetering(int a0, int a1, android.graphics.Rect a2, int a3, int a4, boolean a5) {}
    public void autoFocus(int a0, int a1, android.graphics.Rect a2, int a3, int a4, boolean a5, boolean a6) {}
    public void openCamera(String a0, long a1) {}
    public boolean isCameraOpened() {
        return false;
    }
    public void closeCamera() {}
    public void takeJpegPicture(int a0, boolean a1, boolean a2) {}
    public void setSurface(android.view.SurfaceHolder a0) {}
    public void setSurface(android.graphics.SurfaceTexture a0) {}
    public void onStart() {}
    public void setCameraIndex(int a0) {}
    public void setDisplayRotation(int a0) {}
    public void stopPreview() {}
    public void onResume() {}
    public void onPause() {}
    public void startPreview() {}
    public boolean removeOnPreviewFrameListener(com.renvozo.library.camera.basecamera.CameraApi.PreviewFrameListener a0) {
        return false;
    }
    public void addOnPreviewFrameListener(com.renvozo.library.camera.basecamera.CameraApi.PreviewFrameListener a0) {}
    public com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder createParamsBuilder() {
        return null;
    }
    public void onStop() {}
    public void runOnCameraThread(com.renvozo.library.camera.basecamera.camera2.OpenCameraByIdTask a0) {}
    public void runOnCameraThread(com.renvozo.library.camera.basecamera.camera2.OpenCameraWithTimeoutTask a0) {}
    public void runOnCameraThread(com.renvozo.library.camera.basecamera.camera2.CloseCameraTask a0) {}
    public void runOnCameraThread(com.renvozo.library.camera.basecamera.camera2.TakePictureTask a0) {}
    public void runOnCameraThread(com.renvozo.library.camera.basecamera.camera2.StopPreviewTask a0) {}
    public void runOnCameraThread(com.renvozo.library.camera.basecamera.camera2.StartPreviewTask a0) {
        // Posted to the camera thread and returns at once; tasks run there one at a time in post
        // order.
        getCameraHandler().post(a0);
    }
    public void notifyFlashModeChanged(String a0) {}
    public void notifyFocusModeChanged(String a0) {}
    public void notifyPreviewSizeChanged(com.renvozo.library.camera.MTCamera.PreviewSize a0) {}
    public void notifyPictureSizeChanged(com.renvozo.library.camera.MTCamera.PictureSize a0) {}
    /** An error while the camera works: reported as a camera error. */
    public void reportError(String a0) {
        notifyCameraError(a0);
    }
    public void onPreviewStarted() {}
    /** Parameters to apply when the preview starts; none unless set. */
    private CaptureParams captureParams;
    public CaptureParams getCaptureParams() {
        return captureParams;
    }
    public static class CaptureParams {
        /**
         * Arrays and boxed fields may be null; zoom starts at 1.0, no magnification.
         */
        public int[] fpsRange;
        public String focusMode;
        public Integer exposureCompensation;
        public float zoom = 1.0f;
        public Boolean videoStabilization;
    }
    /** Touch metering: the area is a tenth of the crop's shorter edge, at full weight. */
    public static final class MeteringConfig {
        /**
         * The area is a fraction of the crop's shorter edge: a 1080x1920 crop gives a 108-pixel
         * area.
         */
        public static float getAreaSize() {
            return 0.1f;
        }
        public static int getWeight() {
            // METERING_WEIGHT_MAX is 1000, the highest weight Camera2 accepts.
            return android.hardware.camera2.params.MeteringRectangle.METERING_WEIGHT_MAX;
        }
    }
}
