package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

/**
 * The captured photo's effects are ready (no edit session): the confirm page shows the image and leaves its
 * processing state.
 */
class EffectManagerCallback implements SelfieEffectManager.BitmapCallback {
    final SelfieConfirmViewModel viewModel;

    EffectManagerCallback(SelfieConfirmViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // postValue, not setValue, so this works from any thread. The bitmap is posted first, then
        // the processing flag goes off.
        viewModel.getGlEffectBitmap().postValue(bitmap);
        viewModel.getProcessingSignal().postValue(false);
    }
}
