package com.renvozo.library.renderarch.arch.input.camerainput;

public class DeviceUtil {
    /**
     * Neither argument is kept.
     */
    public DeviceUtil(com.renvozo.library.renderarch.arch.input.camerainput.DeviceUtil.Callback a0, com.renvozo.library.render.core.input.BaseInputEngine.CaptureConfig a1) {
    }
    public DeviceUtil() {
    }
    /**
     * Always false, whatever was configured or attached.
     */
    public boolean isReady() {
        return false;
    }
    /**
     * flush, configure, release and attach keep no state, so the order they are called in does not
     * matter here.
     */
    public void flush() {}
    public void configure(boolean a0, boolean a1, boolean a2, boolean a3, boolean a4, boolean a5, int a6, int a7) {}
    public void release() {}
    public void attach(Object a0) {}
    public interface Callback {
        void onCaptureConfigured(com.renvozo.library.render.core.input.BaseInputEngine.CaptureFormat a0, com.renvozo.library.render.core.input.BaseInputEngine.CaptureFormat a1, int a2, com.renvozo.library.render.core.ImageSize a3, boolean a4);
        boolean isCaptureReady();
        int getSensorOrientation();
        void startInput();
        com.renvozo.library.camera.MTCamera.PreviewSize getCaptureSurfaceSize();
        void onCaptureRequested(boolean a0);
    }
}
