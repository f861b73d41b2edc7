package com.renvozo.library.camera.component.preview;

public class DeviceFeatureChecker {
    /**
     * Neither the callback nor the holder is kept.
     */
    public DeviceFeatureChecker(android.view.SurfaceHolder.Callback a0, android.view.SurfaceHolder a1) {
    }
    public DeviceFeatureChecker() {
    }
}
