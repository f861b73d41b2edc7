// Stand-in for the maker's PreviewCaptureCallback (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera.camera2;

public class PreviewCaptureCallback {
    public PreviewCaptureCallback(com.renvozo.library.camera.basecamera.camera2.Camera2Impl a0) {
    }
    public PreviewCaptureCallback() {
    }
}
