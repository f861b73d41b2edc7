/*
 * Background save for MoviePresenter's non-direct route. It has the presenter's MovieSaver write
 * the preview and output bitmaps with the photo data and bean, bumps a save counter on success,
 * and posts the outcome to the view on the main thread.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.task.NamedTask;

import app.config.CameraConfig2;

class MovieSaveTask extends NamedTask {
    final MoviePresenter presenter;

    MovieSaveTask(MoviePresenter presenter, String name) {
        super(name);
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        presenter.processor.getOutputBitmap();
        boolean saveEffect = presenter.checker.saveMovieEffect(presenter.processor.getPreviewBitmap(), presenter.processor.getOutputBitmap(), presenter.photoData, presenter.movieBean);
        if (saveEffect) {

            // Counters change only when isShowReferral is false. Photos whose
            // getArEntityGroupNumber is 6 bump the montage counter, and all others bump the normal
            // one.
            if (!CameraConfig2.isShowReferral()) {
                if (presenter.photoData.getArEntityGroupNumber() == 6) {
                    CameraConfig2.setPictureSaveCountMontage(CameraConfig2.getPictureSaveCountMontage() + 1);
                } else {
                    CameraConfig2.setPictureSaveCount(CameraConfig2.getPictureSaveCount() + 1);
                }
            }
            // Success ends the view's processing state; failure calls onSaveFailed. Both run
            // through mainHandler.
            presenter.mainHandler.post(() -> presenter.view.onProcessingChanged(false));
        } else {
            presenter.mainHandler.post(() -> presenter.view.onSaveFailed());
        }
    }
}
