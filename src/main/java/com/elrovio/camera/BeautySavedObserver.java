/*
 * Handles a one-shot signal from the view model's visible LiveData when beauty settings are saved.
 * It records and then resets the moving-average state, and persists the new beauty values and a
 * filter id of 0 in CameraConfig. It then restores the normal camera UI and unregisters itself.
 * Unlike the readjust path, it marks beauty as not readjusted.
 */
package com.elrovio.camera;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrovio.camera.fr.FaceMakeupPresenter;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.elrovio.camera.render.BeautyRenderer;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

import app.camera.config.CameraConfig;

class BeautySavedObserver implements Observer<Boolean> {

    final CameraActivity cameraActivity;

    BeautySavedObserver(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        cameraActivity.hintToast.showTip(cameraActivity.getString(R.string.mv_beauty_effect_saved), 0, 1500, 1000);
        cameraActivity.binding.beautyEntry.setVisibility(View.VISIBLE);

        // Stats are taken from selectedIndex and sizeState before the engine is reset.
        MovingAverageController.recordStats(cameraActivity.selectedIndex, cameraActivity.sizeState);
        MovingAverageController.resetEngine();


        if (aBoolean != null && !aBoolean) {
            cameraActivity.presenter2.refreshEffect();
        }

        CameraConfig.setNeedMvRedDot(true);
        CameraConfig.setPictureFilterId(BaseApplication.getApplication(), 0);
        // Beauty type 12 stores sizeState converted to a slider value, while type 4 stores
        // selectedIndex unchanged.
        CameraConfig.setBeautyTypeAlpha(12, MovingAverageController.toSliderValue(cameraActivity.sizeState));
        CameraConfig.setBeautyTypeAlpha(4, cameraActivity.selectedIndex);


        BeautyRenderer.setSwitching(false);
        cameraActivity.hasGroupFragment = false;
        FaceMakeupPresenter.setEnabled(false);
        cameraActivity.binding.bottomBar.modeLayout.setVisibility(View.VISIBLE);

        cameraActivity.presenter2.setBeautyReadjusted(false);

        cameraActivity.cameraViewModel.getVisibleLive().removeObserver(this);

        cameraActivity.hideGiphyFragment();
    }
}
