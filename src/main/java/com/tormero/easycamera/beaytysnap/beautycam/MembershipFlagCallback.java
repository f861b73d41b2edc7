/*
 * Turns error codes from the startup use case into flags on the home view model's LiveData;
 * success is ignored.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.StartupTask;

class MembershipFlagCallback implements UseCase.UseCaseCallback<StartupTask.StartupFlags> {

    MembershipFlagCallback(HomeViewModel vm) {
        viewModel = vm;
    }

    private final HomeViewModel viewModel;

    @Override
    public void onSuccess(StartupTask.StartupFlags response) {

    }

    @Override
    public void onError(Integer errno) {
        // Each code is compared exactly and independently: 0x01 upgrade prompt, 0x04 exit dialog,
        // 0x02 update dialog, 0x08 banner loaded; a combined value such as 0x03 sets nothing, and
        // a null errno throws when unboxed.
        if (errno == 0x01) {
            viewModel.getUpgradePrompt().setValue(true);
        }

        if (errno == 0x04) {
            viewModel.getExitDialogVisible().setValue(true);
        }

        if (errno == 0x02) {
            viewModel.getUpdateDialogVisible().setValue(true);
        }

        if (errno == 0x08) {
            viewModel.getBannerLoaded().setValue(true);
        }
    }
}
