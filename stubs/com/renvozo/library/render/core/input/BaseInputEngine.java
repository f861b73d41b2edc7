// Stand-in for the maker's BaseInputEngine (native engine / SDK not available here).
package com.renvozo.library.render.core.input;

public class BaseInputEngine {
    public void onValidRectChange(android.graphics.RectF a0, boolean a1, android.graphics.Rect a2, boolean a3, android.graphics.Rect a4) {}
    public void onFrameFlowStop() {}
    public void onPreviewFrame(byte[] a0, int a1, int a2) {}
    public void onFirstFrameAvailable() {}
    public void onCameraOrientationChanged(int a0) {}
    public void onDeviceOrientationChanged(int a0) {}
    public void onScaleTypeChanged(int a0) {}
    public boolean isEnabled() {
        return false;
    }
    public void onResetFirstFrame() {}
    public void onFrameFlowStart() {}
    public void onStart(com.renvozo.library.camera.CameraContainer a0) {}
    public void onResume(com.renvozo.library.camera.CameraContainer a0) {}
    public void onPause(com.renvozo.library.camera.CameraContainer a0) {}
    public void onStop(com.renvozo.library.camera.CameraContainer a0) {}
    public void onDestroy(com.renvozo.library.camera.CameraContainer a0) {}
    public void onInternalPause(com.renvozo.library.camera.CameraContainer a0) {}
    public void onInternalResume(com.renvozo.library.camera.CameraContainer a0) {}
    public void onInternalStop(com.renvozo.library.camera.CameraContainer a0) {}
    public void onInternalStart(com.renvozo.library.camera.CameraContainer a0) {}
    public void onViewDestroyed(com.renvozo.library.camera.CameraContainer a0) {}
    public boolean isRunning() {
        return false;
    }
    public com.renvozo.library.camera.nodes.NodesServer getNodesServer() {
        return new com.renvozo.library.camera.nodes.NodesServer();
    }
    public void bindServer(com.renvozo.library.camera.nodes.NodesServer a0) {}
    public void onCreate(com.renvozo.library.camera.CameraContainer a0, android.os.Bundle a1) {}
    public void onSaveInstanceState(com.renvozo.library.camera.CameraContainer a0, android.os.Bundle a1) {}
    public void onViewCreated(com.renvozo.library.camera.CameraContainer a0, android.os.Bundle a1) {}
    public void onRestoreState(com.renvozo.library.camera.CameraContainer a0, android.os.Bundle a1) {}
    public void onInternalSaveState(com.renvozo.library.camera.CameraContainer a0, android.os.Bundle a1) {}
    public void onInternalCreate(com.renvozo.library.camera.CameraContainer a0, android.os.Bundle a1) {}
    /** Frame-rate listeners of the camera input and of the rendered output; no frames are measured here. */
    private com.renvozo.library.renderarch.arch.input.camerainput.FpsMonitor.FpsListener inputFpsListener;
    private com.renvozo.library.renderarch.arch.input.camerainput.FpsMonitor.FpsListener outputFpsListener;
    public void setInputFpsListener(com.renvozo.library.renderarch.arch.input.camerainput.FpsMonitor.FpsListener a0) {
        inputFpsListener = a0;
    }
    public void setOutputFpsListener(com.renvozo.library.renderarch.arch.input.camerainput.FpsMonitor.FpsListener a0) {
        outputFpsListener = a0;
    }
    /** The surfaces the rendered frames go to. */
    private final java.util.List<com.renvozo.library.camera.component.preview.SurfaceRenderer> surfaceRenderers =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    public void addSurfaceRenderer(com.renvozo.library.camera.component.preview.SurfaceRenderer a0) {
        if (!surfaceRenderers.contains(a0)) surfaceRenderers.add(a0);
    }
    public void removeSurfaceRenderer(com.renvozo.library.camera.component.preview.SurfaceRenderer a0) {
        surfaceRenderers.remove(a0);
    }
    public com.renvozo.library.render.core.Renderer getRenderer() {
        return null;
    }
    /** The renderer the input feeds: its settings, engine and frame configuration. */
    public com.renvozo.library.render.core.Renderer getCallbacks() {
        return getRenderer();
    }
    public static class CaptureConfig {
    }
    public static class CaptureFormat {
    }
}
