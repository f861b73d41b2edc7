package com.elrovio.camera.mvp;

import com.norsato.util.ThreadUtils;
import com.renvozo.library.camera.MTCamera;

/**
 * Tells the camera screen that the device is open (CameraSessionController.notifyActivityState), on the
 * UI thread.
 */
class CameraNodeListener extends com.renvozo.library.camera.b.CameraInfoNode {

    final CameraSessionController presenter;

    CameraNodeListener(CameraSessionController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(MTCamera camera, MTCamera.h_2 info) {
        super.a(camera, info);
        ThreadUtils.runOnUiThread(() -> presenter.notifyActivityState(true));
    }
}
