// Stand-in for the maker's MTCameraLayout (native engine / SDK not available here).
package com.renvozo.library.camera;

public class MTCameraLayout {
    public void setEnableAutoCorrectPreviewOrientation(boolean a0) {}
    public void setInputFps(long a0) {}
    public void setOutputFps(long a0) {}
    public void addPreviewView(com.renvozo.library.camera.component.preview.MTSurfaceView a0, Object a1) {}
    public void setFpsEnabled(boolean a0) {}
}
