package com.renvozo.library.camera.basecamera.camera2;

public class CameraInfo extends com.renvozo.library.camera.MTCamera.CameraInfo {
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
    /**
     * Neither the id nor the characteristics are read, so every field keeps its Java default: 0,
     * false or null.
     */
    public CameraInfo(String a0, android.hardware.camera2.CameraCharacteristics a1) {
    }
    public CameraInfo() {
    }
    public Object getFacing() {
        return null;
    }
    /**
     * Metering and focus areas are both reported unsupported for every instance.
     */
    public boolean isMeteringAreaSupported() {
        return false;
    }
    public boolean isFocusAreaSupported() {
        return false;
    }
    /** Camera1 focus mode name to the camera2 AF mode. */
    public static Integer toAfMode(String a0) {
        if ("auto".equals(a0)) return android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_AUTO;
        if ("continuous-picture".equals(a0)) return android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
        if ("continuous-video".equals(a0)) return android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
        if ("macro".equals(a0)) return android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_MACRO;
        if ("edof".equals(a0)) return android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_EDOF;
        return android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_OFF;
    }
    /**
     * Each call returns a new Size, and neither size field is read.
     */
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
    /**
     * Exposure is reported unsupported, and its range below is 0 to 0.
     */
    public boolean isExposureSupported() {
        return false;
    }
    public int getMaxExposure() {
        return 0;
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
