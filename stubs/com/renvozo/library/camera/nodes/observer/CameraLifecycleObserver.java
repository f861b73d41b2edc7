// Stand-in for the maker's CameraLifecycleObserver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes.observer;

public interface CameraLifecycleObserver {
    default com.renvozo.library.camera.nodes.NodesServer getNodesServer() { return null; }
    default void onViewCreated(com.renvozo.library.camera.CameraController a0, android.os.Bundle a1) {}
    default void onResume(com.renvozo.library.camera.CameraController a0) {}
    default void onPause(com.renvozo.library.camera.CameraController a0) {}
    default void onStart(com.renvozo.library.camera.CameraController a0) {}
    default void bindServer(com.renvozo.library.camera.nodes.NodesServer a0) {}
    default void onRequestPermissionResult(int a0, String[] a1, int[] a2) {}
    default void onCreate(com.renvozo.library.camera.CameraController a0, android.os.Bundle a1) {}
    default void onSaveInstanceState(com.renvozo.library.camera.CameraController a0, android.os.Bundle a1) {}
    default void onStop(com.renvozo.library.camera.CameraController a0) {}
    default void onDestroy(com.renvozo.library.camera.CameraController a0) {}
    default void onEngineStarted(com.renvozo.library.render.gl.EngineContext a0) {}
    default com.renvozo.library.camera.MTCameraLayout onCreateCameraLayout(com.renvozo.library.camera.component.preview.MTSurfaceView a0) { return null; }
    default void onPreviewRectChanged(android.graphics.RectF a0, boolean a1, android.graphics.Rect a2, boolean a3, android.graphics.Rect a4) {}
    default void onPreviewStarted() {}
    default void onPreviewStopped() {}
    default void onResetFirstFrame() {}
    default void onStart(com.renvozo.library.camera.CameraHost a0) {}
    default void onCreate(com.renvozo.library.camera.CameraHost a0, android.os.Bundle a1) {}
    default void onResume(com.renvozo.library.camera.CameraHost a0) {}
    default void onViewCreated(com.renvozo.library.camera.CameraHost a0, android.os.Bundle a1) {}
    default void onPause(com.renvozo.library.camera.CameraHost a0) {}
    default void onSaveInstanceState(com.renvozo.library.camera.CameraHost a0, android.os.Bundle a1) {}
    default void onDestroy(com.renvozo.library.camera.CameraHost a0) {}
    default void onStop(com.renvozo.library.camera.CameraHost a0) {}
    default void onDeviceOrientationChanged(int a0) {}
    default void setNodesServer(com.renvozo.library.camera.nodes.NodesServer a0) {}
}
