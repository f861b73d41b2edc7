// Stand-in for the maker's ArCoreNode (native engine / SDK not available here).
package com.renvozo.library.arcore.state.node;

public interface ArCoreNode {
    default void onCaptureFinished() {}
    default void onCameraReleased() {}
    default void onTrackingStateChanged(com.google.ar.core.TrackingState a0, com.google.ar.core.TrackingState a1) {}
    default void setCameraCallbacks(com.renvozo.library.arcore.state.ArCoreCameraCallbacks a0) {}
    default void onCameraOpened(com.renvozo.library.arcore.state.ArCoreCameraCallbacks a0, com.google.ar.core.Session a1, com.renvozo.library.arcore.state.ArCoreCameraCallbacks.OpenParams a2) {}
    default void onSessionOpened() {}
    default void onOpening() {}
    default void onResumed() {}
    default void onClosing() {}
    default void onPausing() {}
    default void onResuming() {}
    default void onPreviewSizeChanged(com.renvozo.library.camera.MTCamera.PreviewSize a0, com.renvozo.library.camera.MTCamera.PreviewSize a1) {}
    default void onPreviewSizeChanged(com.renvozo.library.camera.MTCamera.PreviewSize a0) {}
    default void onIdle() {}
    default void onFrameUpdate() {}
    default void onFrameData(byte[] a0, int a1, int a2) {}
    default void onCaptureStarted() {}
    default void onError(String a0) {}
    default void onPreviewStopped() {}
}
