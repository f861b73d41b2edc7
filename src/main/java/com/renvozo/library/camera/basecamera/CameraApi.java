package com.renvozo.library.camera.basecamera;

/**
 * Every method has a default, either doing nothing or returning false or null. An implementer
 * overrides only what it supports, and an unoverridden query reports no camera.
 */
public interface CameraApi {
    default void addLifecycleCallback(com.renvozo.library.camera.basecamera.CameraApi.CameraLifecycleCallback a0) {}
    default void addFocusCallback(com.renvozo.library.camera.basecamera.CameraApi.FocusCallback a0) {}
    default void addErrorCallback(com.renvozo.library.camera.basecamera.CameraApi.ErrorCallback a0) {}
    default void addPictureCallback(com.renvozo.library.camera.basecamera.CameraApi.PictureCallback a0) {}
    default void release() {}
    default boolean hasBackCamera() { return false; }
    default boolean hasFrontCamera() { return false; }
    default String getBackCameraId() { return null; }
    default String getFrontCameraId() { return null; }
    default void recycle() {}
    default android.os.Handler getCameraHandler() { return null; }
    default void removePreviewListener(com.renvozo.library.camera.basecamera.CameraApi.PreviewListener a0) {}
    default com.renvozo.library.camera.basecamera.CameraApi.Settings getSettings() { return null; }
    default void takePicture(int a0, boolean a1, boolean a2) {}
    default void setSurfaceHolder(android.view.SurfaceHolder a0) {}
    default void setSurfaceTexture(android.graphics.SurfaceTexture a0) {}
    default void setDisplayOrientation(int a0) {}
    default void setMaxRetryTakePictureCount(int a0) {}
    default void setRetryTakePictureInterval(int a0) {}
    default void addFrontCameraMirrorChangeListener(com.renvozo.library.camera.basecamera.CameraApi.FrontCameraMirrorChangeListener a0) {}
    default boolean isBackCameraOpened() { return false; }
    default boolean isFrontCameraOpened() { return false; }
    default boolean addPreviewListener(com.renvozo.library.camera.basecamera.PreviewListener a0) { return false; }
    default boolean isAutoFocusSupported() { return false; }
    default void closeCamera() {}
    default void startPreview() {}
    default void stopPreview() {}
    default void openCamera(String a0, long a1) {}
    default void setOnCameraOpenCallback(com.renvozo.library.camera.MTCamera.OnCameraOpenCallback a0) {}
    default void onShutter() {}
    default void setSensorPictureSizeListener(com.renvozo.library.camera.MTCamera.SensorPictureSizeListener a0) {}
    default void setRotationListener(com.renvozo.library.camera.MTCamera.RotationListener a0) {}
    default void restartPreview() {}
    default void onPreviewStarting(com.renvozo.library.camera.basecamera.CameraApi a0) {}
    default void onPreviewStopped(com.renvozo.library.camera.basecamera.CameraApi a0) {}
    default void onPreviewStopping(com.renvozo.library.camera.basecamera.CameraApi a0) {}
    default void onPreviewStarted(com.renvozo.library.camera.basecamera.CameraApi a0) {}
    default void onCameraClosed(com.renvozo.library.camera.basecamera.CameraApi a0) {}
    default void onAutoFocusStart() {}
    default void onAutoFocusSuccess() {}
    default void onAutoFocusFailed() {}
    default void onAutoFocusCanceled() {}
    default void onCameraError(String a0) {}
    default void onCameraWarning(String a0) {}
    default void onCameraMessage(String a0) {}
    default void cancelAutoFocus() {}
    default void resetFocus() {}
    default void setPreviewConfig(int a0, int a1, android.graphics.Rect a2, int a3, int a4, boolean a5) {}
    default void updatePreviewConfig(int a0, int a1, android.graphics.Rect a2, int a3, int a4, boolean a5, boolean a6) {}
    default void onPreviewPrepared(com.renvozo.library.camera.basecamera.CameraApi a0) {}
    default void onCameraOpenSuccess(com.renvozo.library.camera.basecamera.CameraApi a0, com.renvozo.library.camera.MTCamera.PreviewParams a1) {}
    default void onCameraOpenFailed(com.renvozo.library.camera.basecamera.CameraApi a0, String a1) {}
    default void onPictureTaken() {}
    default void backToOpened() {}
    /**
     * Chosen over the overload taking the package-level PreviewListener whenever the static
     * argument type is this nested class.
     */
    default boolean addPreviewListener(com.renvozo.library.camera.basecamera.CameraApi.PreviewListener a0) { return false; }
    default void onCaptureEnd() {}
    public interface CameraLifecycleCallback {
    }
    public interface ErrorCallback {
    }
    public interface FocusCallback {
    }
    public static class FrontCameraMirrorChangeListener {
    }
    /**
     * Each setter returns the builder for chaining; apply returns a boolean result.
     */
    public interface ParamsBuilder {
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setPreviewSize(com.renvozo.library.camera.MTCamera.PreviewSize a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setPictureSize(com.renvozo.library.camera.MTCamera.PictureSize a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setFlashMode(String a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setFocusMode(String a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setExposure(int a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setZoom(float a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setPreviewFps(int[] a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setVideoStabilization(boolean a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setDngEnabled(Boolean a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setPalmEnabled(Boolean a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setMeiosOisEnabled(boolean a0);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setMeiosPreviewFpsRange(int a0, int a1);
        com.renvozo.library.camera.basecamera.CameraApi.ParamsBuilder setMeiosBeautyLevel(int a0);
        boolean apply();
    }
    public interface PictureCallback {
    }
    public static class PreviewFrameListener {
    }
    /**
     * Extends the top-level PreviewListener, which makes both addPreviewListener overloads
     * applicable to it.
     */
    public static class PreviewListener extends com.renvozo.library.camera.basecamera.PreviewListener {
    }
    public static class Settings {
    }
}
