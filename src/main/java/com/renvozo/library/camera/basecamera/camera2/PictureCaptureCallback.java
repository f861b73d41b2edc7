package com.renvozo.library.camera.basecamera.camera2;

public class PictureCaptureCallback extends android.hardware.camera2.CameraCaptureSession.CaptureCallback {
    /**
     * The Camera2Impl argument is not kept, so both constructors match.
     */
    public PictureCaptureCallback(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0) {
    }
    public PictureCaptureCallback() {
    }
}
