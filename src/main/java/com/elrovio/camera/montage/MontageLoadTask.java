/*
 * Writes the view model's fields directly and calls downloadPendingMaterials last, after
 * materialManager and dataRepository are assigned.
 */
package com.elrovio.camera.montage;

import com.norsato.materialmanager.DownloadTaskQueue;
import com.norsato.util.task.NamedTask;

/**
 * Fills in the view model's loading state, then queues the stored materials' downloads.
 */
class MontageLoadTask extends NamedTask {

    final MontageDressUpViewModel viewModel;

    MontageLoadTask(MontageDressUpViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {

        viewModel.materialManager = new DownloadTaskQueue();
        viewModel.dataRepository = MontageDataRepository.getInstance();
        // Loading is true only when the repository holds no entries. A count of 0 sets both
        // dataLoading and active true; a count of 5 sets both false.
        viewModel.dataLoading = viewModel.dataRepository.getCount() <= 0;
        viewModel.active = viewModel.dataLoading;
        viewModel.downloadPendingMaterials();
    }
}
