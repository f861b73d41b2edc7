/*
 * Named task that re-applies the presenter's current export value to the camera controller, but
 * only when the camera is open and in photo or video mode; otherwise it does nothing.
 */
package com.elrovio.camera.mvp.presenter;

import com.norsato.util.task.NamedTask;

class ExportRetryTask extends NamedTask {

    final MainCameraPresenter.CameraEventListener outer;

    ExportRetryTask(MainCameraPresenter.CameraEventListener outer, String name) {
        super(name);
        this.outer = outer;
    }

    @Override
    public void execute() {
        if (outer.presenter.isCameraOpened() && (outer.presenter.isPhotoMode() || outer.presenter.isVideoMode())) {
            outer.presenter.cameraController.applyExportValue(outer.presenter.cameraParams.getCurrentExportValue());
        }
    }
}
