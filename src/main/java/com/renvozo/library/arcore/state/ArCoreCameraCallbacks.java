package com.renvozo.library.arcore.state;

public class ArCoreCameraCallbacks {
    public static com.google.ar.core.ArCoreApk.Availability checkAvailability(Object a0) {
        return null;
    }
    public void setGlContextEnabled(boolean a0) {}
    public void setCameraHandler(android.os.Handler a0) {}
    public Object isPreviewActive() {
        return null;
    }
    public interface FrameRequestCallback {
        void setEnabled(boolean a0);
        void onFrameRequest(int[] a0, int a1, int a2, int a3, java.nio.FloatBuffer a4, com.renvozo.library.arcore.render.input.camera.ArCoreSettings.ResultCallback a5);
    }
    public static class OpenParams {
    }
}
