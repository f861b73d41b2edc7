// Stand-in for the maker's NodesReceiver (native engine / SDK not available here).
package com.renvozo.library.camera.nodes;

public interface NodesReceiver {
    default void bindServer(com.renvozo.library.camera.nodes.NodesServer a0) {}
    default com.renvozo.library.camera.nodes.NodesServer getNodesServer() { return null; }
    default void onReleaseGLResource() {}
    default String getName() { return null; }
    default String getTag() { return null; }
    default boolean isRequiredProcessTexture() { return false; }
    default void markResetRequested() {}
    default void setNodesServer(com.renvozo.library.camera.nodes.NodesServer a0) {}
    default Object onFrameData(com.renvozo.library.graphics.arch.data.frame.FrameData a0) { return null; }
    default void onCameraChanged(com.renvozo.library.camera.MTCamera a0, com.renvozo.library.camera.MTCamera.CameraInfo a1) {}
    default void markStopRequested() {}
    default void beforeAspectRatioChanged(com.renvozo.library.camera.MTCamera.AspectRatio a0) {}
    default void afterAspectRatioChanged(com.renvozo.library.camera.MTCamera.AspectRatio a0, com.renvozo.library.camera.MTCamera.AspectRatio a1) {}
    default void onCameraInfoReady(com.renvozo.library.camera.MTCamera.CameraInfo a0) {}
    default void onContainerStart(com.renvozo.library.camera.CameraContainer a0) {}
    default void onContainerCreate(com.renvozo.library.camera.CameraContainer a0, android.os.Bundle a1) {}
    default void onFrameInfo(com.renvozo.library.graphics.arch.data.frame.FrameInfo a0) {}
    default void onCameraOpenFailed(String a0) {}
    default void onContainerResume(com.renvozo.library.camera.CameraContainer a0) {}
    default void onViewCreated(com.renvozo.library.camera.CameraContainer a0, android.os.Bundle a1) {}
    default void onCameraError(String a0) {}
    default void onPreviewStarted() {}
    default void onContainerPause(com.renvozo.library.camera.CameraContainer a0) {}
    default void onSaveInstanceState(com.renvozo.library.camera.CameraContainer a0, android.os.Bundle a1) {}
    default void onPreviewStopped() {}
    default void onContainerStop(com.renvozo.library.camera.CameraContainer a0) {}
    default void onCameraClosed() {}
    default void onContainerDestroy(com.renvozo.library.camera.CameraContainer a0) {}
    default void onFirstFrameAvailable() {}
    default void onCameraOpened() {}
    default void onCameraDestroyed() {}
    default void onGLResourceInit() {}
    default void onRenderPrepared() {}
}
