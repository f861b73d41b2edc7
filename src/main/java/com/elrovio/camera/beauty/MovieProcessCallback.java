package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

/**
 * A finished blur/filter pass of the movie screen: shows the result (and the filter preview when
 * the effect image came with it) and ends the loading state, which replays
 * an action tapped while it rendered.
 */
class MovieProcessCallback implements MovieProcessor.ProcessCallback {
    final MoviePresenter presenter;

    MovieProcessCallback(MoviePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProcessed(Bitmap effect, Bitmap output) {
        // onProcessed may come from the processing thread, so all view work is posted to the main
        // handler.
        presenter.mainHandler.post(() -> {
            if (effect != null) {
                presenter.view.setFilterPreview(effect);
            }
            if (output != null) {
                presenter.view.showBitmap(output);
            }
            // Loading ends after every pass, even when both bitmaps are null.
            presenter.view.hideLoading();
            presenter.view.onInteractionChanged(false);
        });
    }
}
