// Stand-in for the maker's PictureCaptureCallback (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera.camera2;

public class PictureCaptureCallback {
    public PictureCaptureCallback(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0) {
    }
    public PictureCaptureCallback() {
    }
}
