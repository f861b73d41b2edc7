package com.renvozo.library.account.camera.library.basecamera;

import android.support.annotation.NonNull;

import com.renvozo.library.account.camera.library.MTCamera;

/** Open/close/error callbacks of a {@link CameraApi}. */
public interface CameraLifecycleListener
{
    void onCameraOpenSuccess(CameraApi cameraApi, @NonNull CameraInfoImpl cameraInfo);

    void onCameraOpenFailed(CameraApi cameraApi, @NonNull MTCamera.CameraError error);

    void onCameraClosed(CameraApi cameraApi);

    /**
     * Unlike the other lifecycle callbacks, this one is not passed the CameraApi.
     */
    void onCameraError(MTCamera.CameraError error);
}
