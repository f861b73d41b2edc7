// Stand-in for the maker's BaseCameraImpl (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera;

public class BaseCameraImpl {
    public boolean cameraDevice;
    public boolean cameraOpenFailed;
    public Object currentCameraInfo;
    public Object parametersLock;
    public boolean pendingAutoFocusTask;
    public boolean playShutterSound;
    public long takePictureStartTime;
    public Object findCameraInfo(String a0) {
        return null;
    }
    public android.hardware.Camera.Parameters getCameraParameters() {
        return null;
    }
    public void notifyCameraError(String a0) {}
    public void handleAutoFocusResult(String a0, boolean a1) {}
    public void beforeTakePicture() {}
    public com.renvozo.library.camera.basecamera.BaseCameraImpl getCurrentCameraInfo() {
        return new com.renvozo.library.camera.basecamera.BaseCameraImpl();
    }
    public boolean applyCameraParameters(android.hardware.Camera.Parameters a0) {
        return false;
    }
    public void handleTakePictureFailed() {}
    public void finishTakePicture() {}
    public void handleCameraOpened(String a0, boolean a1) {}
    public void cancelPendingTask(boolean a0) {}
    public void setPictureRotation(int a0) {}
    public static class JpegPictureCallback {
    }
    public static class ShutterCallbackImpl {
    }
}
