/*
 * Handles the result of taking a picture. A null byte array sets camera state 1 and resets the
 * view's capture state. Otherwise the bytes, the current camera and filter settings and the GL
 * effect bitmap become a SelfiePhotoData. In camera mode 0 with the paid-filter check on, a photo
 * whose filter group is paid and locked is held back. With the subscribe switch on and fast
 * capture, the subscription page opens instead; otherwise a paid filter dialog is shown and
 * SelfieSaveCallback decides. Every other photo goes straight to processSelfiePhoto with false.
 */
package com.elrovio.camera.mvp.presenter;

import com.elrovio.camera.mvp.presenter.CameraContract.ArViewContract;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.norsato.billing.activity.SubscribeActivity;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.FilterGroup;

import app.config.SubscribeStore;

class PictureTakenCallback implements ArViewContract.CameraView.OnPictureTakenListener {

    final MainCameraPresenter presenter;

    PictureTakenCallback(MainCameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPictureTaken(byte[] bytes, int faceCount, int flipState, RectF cropRect, Bitmap bitmap, int screenOrientationState) {
        Debug.b("jdoe","mOnPictureTakenCallback onPictureTaken");
        if (bytes == null) {
            presenter.cameraParams.setCameraState(1);
            presenter.view.resetCaptureState();
        } else {
            SelfiePhotoData data = SelfiePhotoData.createSelfieData(bytes, faceCount, flipState,
                    presenter.cameraParams, presenter.filterParams, cropRect, screenOrientationState);
            data.setGlEffectBitmap(bitmap);
            FilterGroup group = presenter.filterRepository.getGroup(data.getFilterGroup());
            data.setFaceCount(presenter.cameraParams.getFaceCount());
            if (presenter.isPaidFilterCheckEnabled() && presenter.cameraParams.getCameraMode() == 0) {
                if (FilterUtils.isPaidLockedGroup(group)) {
                    if (SubscribeStore.isSwitchOn(presenter.activity) && presenter.captureConfig.isFastCapture()) {
                        SubscribeActivity.launchWithSource(presenter.activity, "filter" + presenter.filterParams.getmFilterId());
                        // Returning here leaves the photo data unprocessed; only the subscription
                        // page is opened.
                        return;
                    }
                    presenter.view.showPaidFilterDialog(group, new SelfieSaveCallback(this, data),
                            "selfie_select",
                            false);
                    return;
                }
            }
            presenter.processSelfiePhoto(data, false);
        }
    }
}
