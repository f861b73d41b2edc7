package com.renvozo.library.camera.basecamera.camera2;

import java.util.ArrayList;
import java.util.List;

/** Opens the preview session on the camera thread: the preview surface (and the picture reader's, if any). */
public class StartPreviewTask implements Runnable {
    final Camera2Impl camera;

    public StartPreviewTask(Camera2Impl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        try {
            List<android.view.Surface> surfaces = new ArrayList<>();
            surfaces.add(camera.getPreviewSurface());
            // The reader's surface joins the session only when a reader exists.
            if (camera.imageReader != null) {
                surfaces.add(camera.imageReader.getSurface());
            }
            camera.cameraDevice.createCaptureSession(surfaces, new SessionStateCallback(this),
                    camera.getCameraHandler());
        } catch (Exception e) {
            // Any exception, from getting a surface or from creating the session, is reported once
            // under this code and not rethrown.
            camera.reportError("START_PREVIEW_ERROR");
        }
    }
}
