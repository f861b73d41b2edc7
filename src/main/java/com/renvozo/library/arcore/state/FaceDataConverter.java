package com.renvozo.library.arcore.state;

public class FaceDataConverter {
    public void setStateCallback(com.renvozo.library.arcore.state.callback.CameraStateCallback a0) {}
    public void setEnabled(boolean a0) {}
    public String requestFrame(int[] a0, int a1, int a2, int a3, java.nio.FloatBuffer a4) {
        return null;
    }
    public void pause() {}
    public void close() {}
    public void open(com.renvozo.library.camera.CameraDevice a0, com.renvozo.library.arcore.state.ArCoreCameraCallbacks a1, String a2) {}
    public void resume() {}
}
