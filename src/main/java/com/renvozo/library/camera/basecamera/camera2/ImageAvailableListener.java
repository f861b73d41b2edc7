package com.renvozo.library.camera.basecamera.camera2;

import android.media.Image;
import android.media.ImageReader;

/** Takes each JPEG the reader gets and closes it, so the single-image reader can take the next one. */
public class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    final Camera2Impl camera;

    public ImageAvailableListener(Camera2Impl camera) {
        this.camera = camera;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // acquireLatestImage may return null. Each image must be closed to free the reader's slot.
        Image image = reader.acquireLatestImage();
        if (image != null) image.close();
    }
}
