package com.renvozo.library.camera.basecamera.camera2;

public class StartPreviewTask {
    public com.renvozo.library.camera.basecamera.camera2.StartPreviewTask camera;
    public android.hardware.Camera cameraDevice;
    public Object captureCallback;
    public android.hardware.camera2.CameraCaptureSession captureSession;
    public Object previewStarted;
    public Object requestBuilder;
    public StartPreviewTask(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0) {
    }
    public StartPreviewTask() {
    }
    public void reportError(String a0) {}
    public Object getPreviewSurface() {
        return null;
    }
    public Object getCaptureParams() {
        return null;
    }
    public void onPreviewStarted() {}
    public Object createCaptureRequest(int a0) {
        return null;
    }
    public void set(Object a0, int a1) {}
    public void addTarget(Object a0) {}
    public Object build() {
        return null;
    }
    public void setRepeatingRequest(Object a0, Object a1, Object a2) {}
}
