/*
 * Answers the paid filter dialog for a selfie and its keepPhoto flag. On confirm the photo is
 * processed with keepPhoto, and in camera mode 0 with fast capture the preview is restarted first.
 * On decline the camera state returns to 1, the preview restarts, and the view's capture state and
 * camera UI are reset. Cancel and visibility changes do nothing.
 */
package com.elrovio.camera.mvp.presenter;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.PaidFilterDialog;

class SelfieRetryCallback implements PaidFilterDialog.CameraPanelListener {

    final MainCameraPresenter presenter;
    final SelfiePhotoData selfieData;
    final boolean keepPhoto;

    SelfieRetryCallback(MainCameraPresenter presenter, SelfiePhotoData selfieData, boolean keepPhoto) {
        this.presenter = presenter;
        this.selfieData = selfieData;
        this.keepPhoto = keepPhoto;
    }

    @Override
    public void onPurchaseResult(boolean confirm) {
        if (confirm) {
            if (presenter.cameraParams.getCameraMode() == 0 && presenter.captureConfig.isFastCapture()) {
                presenter.cameraController.startPreview();
            }
            presenter.processSelfiePhoto(selfieData, keepPhoto);
        } else {
            presenter.cameraParams.setCameraState(1);
            presenter.cameraController.startPreview();
            presenter.view.resetCaptureState();
            presenter.view.resumeCameraUi();
        }
    }

    @Override
    public void onCancel() {}

    @Override
    public void onShowChanged(boolean confirm) {

    }
}
