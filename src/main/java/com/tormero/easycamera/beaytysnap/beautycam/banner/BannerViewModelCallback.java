package com.tormero.easycamera.beaytysnap.beautycam.banner;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.SnapshotSaveTask;

class BannerViewModelCallback implements UseCase.UseCaseCallback<SnapshotSaveTask.SavedPathResult> {
    final HomeBannerViewModel viewModel;

    BannerViewModelCallback(HomeBannerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(SnapshotSaveTask.SavedPathResult response) {
        // Stores the saved path as the page id. On error, pageId keeps its previous value.
        viewModel.pageId = response.getPath();
    }

    @Override
    public void onError(Integer errorCode) {

    }
}
