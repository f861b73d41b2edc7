package com.renvozo.library.account.camera.library.basecamera;

/** Preview state callbacks of a {@link CameraApi}. */
public interface PreviewStateListener
{
    /**
     * Each callback passes the CameraApi whose preview changed state.
     */
    void onPreviewPrepared(CameraApi cameraApi);

    void onPreviewStarting(CameraApi cameraApi);

    void onPreviewStarted(CameraApi cameraApi);

    void onPreviewStopping(CameraApi cameraApi);

    void onPreviewStopped(CameraApi cameraApi);
}
