package com.elrovio.camera.mvp;

import com.norsato.util.ThreadUtils;
import com.renvozo.library.camera.MTCamera;

/**
 * Tells the camera screen that the device is open (CameraPresenter2.notifyActivityState), on the
 * UI thread.
 */
class CameraNodeListener extends com.renvozo.library.camera.b.CameraInfoNode {

    final CameraPresenter2 presenter;

    CameraNodeListener(CameraPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(MTCamera camera, MTCamera.h_2 info) {
        super.a(camera, info);
        ThreadUtils.runOnUiThread(() -> presenter.notifyActivityState(true));
    }
}
