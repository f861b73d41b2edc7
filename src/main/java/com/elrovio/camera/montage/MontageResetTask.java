/*
 * Named task that reapplies the view model's currentMaterial through tryApply, using the value
 * that field holds when the task runs, not when it is created.
 */
package com.elrovio.camera.montage;

import com.norsato.util.task.NamedTask;

class MontageResetTask extends NamedTask {

    final MontageDressUpViewModel viewModel;

    MontageResetTask(MontageDressUpViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        viewModel.tryApply(viewModel.currentMaterial);
    }
}
