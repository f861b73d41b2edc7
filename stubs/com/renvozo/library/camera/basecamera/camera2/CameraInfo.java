// Stand-in for the maker's CameraInfo (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera.camera2;

public class CameraInfo {
    public com.renvozo.library.camera.basecamera.camera2.CameraInfo characteristics;
    public int displayOrientation;
    public int displayRotation;
    public Integer exposureValue;
    public Object facing;
    public String flashMode;
    public String focusMode;
    public int maxZoom;
    public com.renvozo.library.camera.MTCamera.PictureSize pictureSize;
    public com.renvozo.library.camera.MTCamera.PreviewSize previewSize;
    public int sensorOrientation;
    public float zoomValue;
    public CameraInfo(String a0, android.hardware.camera2.CameraCharacteristics a1) {
    }
    public CameraInfo() {
    }
    public Object getFacing() {
        return null;
    }
    public boolean isMeteringAreaSupported() {
        return false;
    }
    public boolean isFocusAreaSupported() {
        return false;
    }
    public static Object toAfMode(String a0) {
        return null;
    }
    public com.renvozo.library.camera.MTCamera.Size getPreviewSize() {
        return new com.renvozo.library.camera.MTCamera.Size();
    }
    public com.renvozo.library.camera.MTCamera.Size getPictureSize() {
        return new com.renvozo.library.camera.MTCamera.Size();
    }
    public Object getSupportedFlashModes() {
        return null;
    }
    public String getFlashMode() {
        return null;
    }
    public Object getSupportedFocusModes() {
        return null;
    }
    public String getFocusMode() {
        return null;
    }
    public boolean isExposureSupported() {
        return false;
    }
    public boolean getMaxExposure() {
        return false;
    }
    public int getMinExposure() {
        return 0;
    }
    public boolean isVideoStabilizationSupported() {
        return false;
    }
    public android.graphics.Rect get(Object a0) {
        return null;
    }
}
