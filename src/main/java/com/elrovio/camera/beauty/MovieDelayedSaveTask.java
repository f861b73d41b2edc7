package com.elrovio.camera.beauty;

/**
 * The deferred save of a movie photo on the movie save thread: writes the effect and reports a
 * failure to the screen (the save was already counted when it was queued).
 */
class MovieDelayedSaveTask extends SaveStateManager.SaveTask {
    final MoviePresenter presenter;

    MovieDelayedSaveTask(MoviePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    boolean execute() {
        boolean saved = presenter.checker.saveMovieEffect(presenter.processor.getPreviewBitmap(),
                presenter.processor.getOutputBitmap(), presenter.photoData, presenter.movieBean);
        if (!saved) {
            // execute runs on the save thread, so the view is reached through the main handler.
            presenter.mainHandler.post(() -> presenter.view.onSaveFailed());
        }
        return saved;
    }
}
