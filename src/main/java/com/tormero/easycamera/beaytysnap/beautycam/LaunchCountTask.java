/*
 * Use case that increments the stored home-show count by one and saves it, unless the view is
 * silent or the new count would reach 10.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

import app.config.AppPrefs;

class LaunchCountTask extends UseCase<UseCase.RequestValues, UseCase.ResponseValue> {
    final boolean silent;

    final HomeLogicViewModel viewModel;

    LaunchCountTask(HomeLogicViewModel viewModel, boolean silent) {
        this.viewModel = viewModel;
        this.silent = silent;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // Example: a stored 8 becomes 9 and is saved. A stored 9 gives 10, which fails the
        // under-10 check, so the count stays at 9.
        int launchTimes = AppPrefs.getShowHomeTimes(viewModel.getApplication()) + 1;
        if (launchTimes < 10 && !silent) {
            AppPrefs.setShowHomeTimes(viewModel.getApplication(), launchTimes);
        }
    }
}
