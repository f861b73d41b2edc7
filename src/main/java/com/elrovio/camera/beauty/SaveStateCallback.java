package com.elrovio.camera.beauty;

/**
 * The save of a default selfie run on the tracked save thread (SaveStateManager): writes the
 * photo as SelfieConfirmTask does and reports whether it was written, so the tracker posts the
 * save state when it ends. The caller has already counted the save.
 */
class SaveStateCallback extends SaveStateManager.SaveTask {
    final SelfieConfirmViewModel viewModel;

    SaveStateCallback(SelfieConfirmViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    boolean execute() {
        boolean saveResult;
        // Without an edit session, the photo manager writes the photo. Otherwise the edit
        // session's result, output and params are written.
        if (viewModel.noEditSession) {
            saveResult = viewModel.photoManager.save();
        } else {
            saveResult = viewModel.renderHelper
                    .saveResult(viewModel.editSession.getResultBitmap(), viewModel.editSession.getOutputBitmap(), viewModel.photoData, viewModel.editSession.getParams());
        }
        if (saveResult) {
            // postValue is used because execute runs on the save thread, not the main thread.
            viewModel.getSaveResultSignal().postValue(false);
        } else {
            viewModel.sharePanelSignal.postValue(true);
        }
        return saveResult;
    }
}
