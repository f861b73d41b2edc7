/*
 * Handles a one-shot signal from the view model's state LiveData after beauty settings are
 * readjusted. It shows a tip, resets beauty and the moving-average engine, and restores the beauty
 * entry and mode bar. It then reapplies the stored picture filter and unregisters itself. The
 * Boolean only decides whether the effect is refreshed.
 */
package com.elrovio.camera;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.norsato.materialmanager.FilterManager;
import com.elrovio.camera.fr.FaceMakeupPresenter;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.elrovio.camera.render.BeautyRenderer;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

import app.camera.config.CameraConfig;

class BeautyReadjustObserver implements Observer<Boolean> {

    final CameraActivity cameraActivity;

    BeautyReadjustObserver(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        cameraActivity.hintToast.showTip(cameraActivity.getString(R.string.mv_beauty_effect_readjust), 0, 1500, 1000);

        cameraActivity.presenter2.resetBeauty();

        MovingAverageController.resetEngine();

        // Only an explicit false refreshes the effect; null and true skip it.
        if (aBoolean != null && !aBoolean) {
            cameraActivity.presenter2.refreshEffect();
        }

        cameraActivity.binding.beautyEntry.setVisibility(View.VISIBLE);

        CameraConfig.setNeedMvRedDot(true);

        BeautyRenderer.setSwitching(false);
        cameraActivity.hasGroupFragment = false;
        FaceMakeupPresenter.setEnabled(false);
        cameraActivity.binding.bottomBar.modeLayout.setVisibility(View.VISIBLE);

        cameraActivity.presenter2.setBeautyReadjusted(true);

        // Looks up the filter whose id is saved in CameraConfig, so the preview uses the persisted
        // filter id again.
        cameraActivity.presenter2.applyFilter(FilterManager.getFilterById(CameraConfig.getPictureFilterId(BaseApplication.getApplication())));

        cameraActivity.updateFilterPanel();

        // Removing itself after the first delivery makes each registration of this observer fire
        // at most once.
        cameraActivity.cameraViewModel.getStateLive().removeObserver(this);

        cameraActivity.hideGiphyFragment();
    }
}
