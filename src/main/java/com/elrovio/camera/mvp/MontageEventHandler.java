package com.elrovio.camera.mvp;

import com.elrovio.camera.montage.MontagePreviewRenderer;

/**
 * Montage preview window: its surface is fed from the camera input while it exists.
 */
class MontageEventHandler implements MontagePreviewRenderer.SurfaceListener {

    final CameraSessionController view;

    MontageEventHandler(CameraSessionController view) {
        this.view = view;
    }

    @Override
    public void onSurfaceAvailable() {
        if (view.montageViewHelper != null) {
            view.cameraInput.removeCallback(view.montageViewHelper);
            view.cameraInput.addCallback(view.montageViewHelper);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        if (view.montageViewHelper != null) {
            view.cameraInput.removeCallback(view.montageViewHelper);
        }
    }
}
