// Stand-in for the maker's StartPreviewTask (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera.camera2;

public class StartPreviewTask {
    public com.renvozo.library.camera.basecamera.camera2.StartPreviewTask camera;
    public com.renvozo.library.camera.basecamera.camera2.StartPreviewTask cameraDevice;
    public Object captureCallback;
    public com.renvozo.library.camera.basecamera.camera2.StartPreviewTask captureSession;
    public Object previewStarted;
    public com.renvozo.library.camera.basecamera.camera2.StartPreviewTask requestBuilder;
    public StartPreviewTask(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0) {
    }
    public StartPreviewTask() {
    }
    public void reportError(String a0) {}
    public Object getPreviewSurface() {
        return null;
    }
    public boolean getCaptureParams() {
        return false;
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
