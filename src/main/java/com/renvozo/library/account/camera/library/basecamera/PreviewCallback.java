package com.renvozo.library.account.camera.library.basecamera;

/** Receives preview frames (NV21 by default) of a {@link CameraApi}. */
public interface PreviewCallback
{
    /**
     * data holds one frame of width by height pixels.
     */
    void onPreviewFrame(byte[] data, int width, int height);
}
