package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

/**
 * The captured photo's effects are ready: the confirm page shows the effect image and leaves its
 * processing state.
 */
class EffectManagerCallback implements SelfieEffectManager.BitmapCallback {
    final SelfieConfirmViewModel viewModel;

    EffectManagerCallback(SelfieConfirmViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        viewModel.getEffectBitmapSignal().postValue(bitmap);
        viewModel.getProcessingSignal().postValue(false);
    }
}
