/*
 * Relays camera events from the AR camera view to the presenter. Errors go straight to the view. A
 * started camera sets cameraStarted, refreshes location data for update type 2 or weather data for
 * type 1, and runs any capture that was deferred until the camera was ready.
 */
package com.elrovio.camera.mvp.presenter;

import com.elrovio.camera.mvp.presenter.CameraContract.ArViewContract;
import com.norsato.util.ThreadUtils;

class CameraStateCallback implements ArViewContract.CameraView.ArViewListener {

    final MainCameraPresenter presenter;

    CameraStateCallback(MainCameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCameraError(int error) {
        presenter.view.showCameraError(error);
    }

    @Override
    public void onCameraStarted() {
        presenter.cameraStarted = true;
        if (presenter.getArDataUpdateType() == 2) {
            presenter.applyLocation();
        } else if (presenter.getArDataUpdateType() == 1) {
            presenter.applyWeather();
        }
        // A queued capture runs only while the shutter is still pressed, and the field is cleared
        // after running so a later start cannot run it again.
        if (presenter.pendingCaptureTask != null && presenter.shutterPressed) {
            ThreadUtils.runOnUiThread(()->{
                if(presenter.pendingCaptureTask != null){
                    presenter.pendingCaptureTask.run();
                    presenter.pendingCaptureTask = null;
                }
            });
        }
    }
}
