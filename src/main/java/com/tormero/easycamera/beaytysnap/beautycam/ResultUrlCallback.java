/*
 * Publishes the update-check result to the view model: a push config wins, and update info is set
 * only when there is no push config; errors are ignored.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.UpdateCheckTask;

class ResultUrlCallback implements UseCase.UseCaseCallback<UpdateCheckTask.ResultUrl> {
    final HomeViewModel viewModel;
    ResultUrlCallback(HomeViewModel model) {
        viewModel = model;
    }
    @Override
    public void onSuccess(UpdateCheckTask.ResultUrl result) {
        // result must be non-null; when both fields are null, neither LiveData is changed.
        if (result.getPushConfig() != null) {
            viewModel.getBannerInfo().setValue(result.getPushConfig());
        } else if (result.getUpdate() != null) {
            viewModel.getUpdateInfo().setValue(result.getUpdate());
        }
    }

    @Override
    public void onError(Integer code) {
    }
}
