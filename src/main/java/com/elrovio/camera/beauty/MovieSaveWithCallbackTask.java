/*
 * Background save behind saveWithCallback. It writes through MovieSaver, and on success records a
 * picture save and bumps the counter. It then hides loading on the main thread and runs onFinish
 * after both success and failure.
 */
package com.elrovio.camera.beauty;

import com.norsato.beautymain.utils.PictureSaveTracker;
import com.norsato.util.task.NamedTask;

import app.config.CameraConfig2;

class MovieSaveWithCallbackTask extends NamedTask {
    final MoviePresenter presenter;
    final Runnable onFinish;

    MovieSaveWithCallbackTask(MoviePresenter presenter, String name, Runnable onFinish) {
        super(name);
        this.presenter = presenter;
        this.onFinish = onFinish;
    }

    @Override
    public void execute() {
        boolean saveEffect = presenter.checker.saveMovieEffect(presenter.processor.getPreviewBitmap(), presenter.processor.getOutputBitmap(), presenter.photoData, presenter.movieBean);
        if (saveEffect) {
            PictureSaveTracker.getInstance().onPictureSaved();
            // The counter is read and incremented here but stored only when isShowReferral is
            // false, the same rule save(int) applies.
            int pictureSaveCount = CameraConfig2.getPictureSaveCount() + 1;
            if (!CameraConfig2.isShowReferral()) {
                CameraConfig2.setPictureSaveCount(pictureSaveCount);
            }
        }
        // Posting to mainHandler makes hideLoading and onFinish run on the main thread, as
        // saveWithCallback requires. A null onFinish is skipped.
        presenter.mainHandler.post(() -> {
            presenter.view.hideLoading();
            if (onFinish != null) {
                onFinish.run();
            }
        });
    }
}
