/*
 * Looks up the face bean for `faceId` in the view model's repository, publishes it to
 * `infoLiveData` and keeps it as `currentInfo`, which `UpdateFaceTask` later edits.
 */
package com.elrovio.camera.fr;

import com.norsato.util.task.NamedTask;

class LoadFaceTask extends NamedTask {

    final ModifyViewModel viewModel;
    final int faceId;

    LoadFaceTask(ModifyViewModel viewModel, String tag, int faceId) {
        super(tag);
        this.viewModel = viewModel;
        this.faceId = faceId;
    }

    @Override
    public void execute() {
        FaceRecognitionBean tracker = (FaceRecognitionBean) viewModel.repository.findById((long) faceId);
        viewModel.infoLiveData.postValue(tracker);
        viewModel.currentInfo = tracker;
    }
}
