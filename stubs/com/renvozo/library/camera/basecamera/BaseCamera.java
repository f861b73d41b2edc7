// Stand-in for the maker's BaseCamera (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera;

public class BaseCamera {
    public com.renvozo.library.camera.basecamera.BaseCamera MeteringConfig;
    public com.renvozo.library.camera.MTCamera.CameraInfo rtEffectConfigurator;
    public void addCameraInfo(com.renvozo.library.camera.MTCamera.CameraInfo a0) {}
    public void setFrontCameraInfo(com.renvozo.library.camera.MTCamera.CameraInfo a0) {}
    public void setBackCameraInfo(com.renvozo.library.camera.MTCamera.CameraInfo a0) {}
    public void notifyCameraError(String a0) {}
    public void notifySurfacePrepared() {}
    public Object getCameraHandler() {
        return null;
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
    public int getAreaSize() {
        return 0;
    }
    public Object getWeight() {
        return null;
    }
    public void runOnCameraThread(com.renvozo.library.camera.basecamera.camera2.StopPreviewTask a0) {}
    public void runOnCameraThread(com.renvozo.library.camera.basecamera.camera2.StartPreviewTask a0) {}
}
