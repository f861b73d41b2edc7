// Stand-in for the maker's CameraStateCallback (native engine / SDK not available here).
package com.renvozo.library.arcore.state.callback;

public interface CameraStateCallback {
    default void onError(String a0) {}
    default void onClosing() {}
    default void onOpening() {}
    default void onSessionOpened() {}
    default void onResumed() {}
    default void onPausing() {}
    default void onResuming() {}
    default void onIdle() {}
    default void onFrameUpdate() {}
    void onTrackingStateChanged(com.google.ar.core.TrackingState a0, com.google.ar.core.TrackingState a1);
    void onCameraOpened(com.renvozo.library.arcore.state.ArCoreCameraCallbacks a0, com.google.ar.core.Session a1, com.renvozo.library.arcore.state.ArCoreCameraCallbacks.OpenParams a2);
    void onPreviewStarted();
    void onCaptureStarted();
    void onCaptureFinished();
    void onPreviewStopped();
    void onCameraReleased();
}
