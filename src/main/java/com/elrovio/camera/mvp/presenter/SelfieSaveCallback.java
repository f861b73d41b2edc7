/*
 * Answers the paid filter dialog opened by PictureTakenCallback and reaches the presenter through
 * that callback. Confirming processes the held selfie with false and logs the stop of the
 * selfiepage_normal page. Declining sets camera state 1, restarts the preview and resumes the
 * camera UI without resetting the capture state. Cancel and visibility changes do nothing.
 */
package com.elrovio.camera.mvp.presenter;

import com.norsato.statistics.MtAnalyticsAgent;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.PaidFilterDialog;

class SelfieSaveCallback implements PaidFilterDialog.CameraPanelListener {

    final PictureTakenCallback callback;
    final SelfiePhotoData selfieData;

    SelfieSaveCallback(PictureTakenCallback callback, SelfiePhotoData selfieData) {
        this.callback = callback;
        this.selfieData = selfieData;
    }

    @Override
    public void onPurchaseResult(boolean confirm) {
        if (confirm) {
            callback.presenter.processSelfiePhoto(selfieData, false);
            MtAnalyticsAgent.logPageStop("selfiepage_normal");
        } else {
            callback.presenter.cameraParams.setCameraState(1);
            callback.presenter.cameraController.startPreview();
            callback.presenter.view.resumeCameraUi();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShowChanged(boolean confirm) {

    }
}
