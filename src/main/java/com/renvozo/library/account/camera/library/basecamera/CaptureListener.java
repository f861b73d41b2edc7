package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;

/** Still capture callbacks of a {@link CameraApi}. */
public interface CaptureListener
{
    void onTakePictureStart();

    void onShutter();

    void onJpegPictureTaken(MTCamera.PictureData data);

    void onTakePictureEnd();
}
