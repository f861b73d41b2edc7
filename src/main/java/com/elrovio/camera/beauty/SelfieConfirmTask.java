/*
 * Background save for the confirm screen. When there is no edit session it saves through the photo
 * manager; otherwise it saves the edit session's bitmaps and params through the render helper. On
 * success for a photo that is not a capture, it sends the saved-photo notice and raises one of two
 * save counters. It reports the outcome through the view model's signals.
 */
package com.elrovio.camera.beauty;

import com.norsato.beautymain.utils.PhotoSaveNotifier;
import com.norsato.util.task.NamedTask;

import app.core.config.CameraConfig;

class SelfieConfirmTask extends NamedTask {
    final SelfieConfirmViewModel viewModel;

    SelfieConfirmTask(SelfieConfirmViewModel selfieConfirmViewModel, String s) {
        super(s);
        viewModel = selfieConfirmViewModel;
    }

    @Override
    public void execute() {
        boolean saveResult;
        if (viewModel.noEditSession) {
            saveResult = viewModel.photoManager.save();
        } else {
            saveResult = viewModel.renderHelper
                    .saveResult(viewModel.editSession.getResultBitmap(), viewModel.editSession.getOutputBitmap(), viewModel.photoData, viewModel.editSession.getParams());
        }

        if (saveResult) {
            if (!viewModel.photoData.ismCapture()) {
                PhotoSaveNotifier.getInstance().notifyPhotoSaved();
                if(!CameraConfig.isSaveCountDisabled()) {
                    // Photos in AR entity group 6 are counted in the AR group counter instead of
                    // the picture counter.
                    if (viewModel.photoData.getArEntityGroupNumber() == 6) {
                        CameraConfig.setArGroupSaveCount(CameraConfig.getArGroupSaveCount() + 1);
                    } else {
                        CameraConfig.setPictureSaveCount(CameraConfig.getPictureSaveCount() + 1);
                    }
                }
            }
            // A successful save posts false on the save-result signal; a failed save instead posts
            // true on the share panel signal.
            viewModel.getSaveResultSignal().postValue(false);
        } else {
            // 保存出错
            viewModel.sharePanelSignal.postValue(true);
        }
    }
}
