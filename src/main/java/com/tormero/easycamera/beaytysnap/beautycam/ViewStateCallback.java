/*
 * Ignores success; an error code of exactly 0x03 dismisses the update dialog through the view
 * model, and other codes do nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.HomepageTask;

class ViewStateCallback implements UseCase.UseCaseCallback<HomepageTask.UnlockResult> {

    ViewStateCallback(HomeViewModel vm) {
        viewModel = vm;
    }

    private final HomeViewModel viewModel;

    @Override
    public void onSuccess(HomepageTask.UnlockResult result) {
    }

    @Override
    public void onError(Integer code) {
        // code is unboxed for the comparison, so a null code would throw NullPointerException.
        if (code == 0x03) {
            viewModel.dismissUpdateDialog();
        }
    }
}
