package com.renvozo.library.account.camera.library.basecamera;

import android.support.annotation.NonNull;

import com.renvozo.library.account.camera.library.MTCamera;

/** Parameter changes applied through a {@link CameraApi.ParametersEditor}. */
public interface CameraStateListener
{
    /**
     * Each callback receives the new value, which is never null.
     */
    void onFocusModeChanged(@NonNull MTCamera.FocusMode mode);

    void onFlashModeChanged(@NonNull MTCamera.FlashMode mode);

    void onThumbnailSizeChanged(@NonNull MTCamera.ThumbnailSize size);

    void onPictureSizeChanged(@NonNull MTCamera.PictureSize size);
}
