/*
 * Background task run when the module is applied with modifications. It commits the processor's
 * image into an ImageStackModel tagged with the module id. Then, on the UI thread, it dismisses
 * the waiting dialog and finishes through superApplyMenu.
 */
package com.norsato.beautymain.fragment.elimination;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class SaveImageTask extends NamedTask {
    final EliminationPenFragment fragment;

    SaveImageTask(EliminationPenFragment eliminationPenFragment, String application) {
        super(application);
        this.fragment = eliminationPenFragment;
    }

    @Override
    public void execute() {
        ImageStackModel imageStackModel = new ImageStackModel("EliminationPen");
        imageStackModel.setEditType(fragment.getModuleId());
        fragment.processor.commitImage(false, imageStackModel);
        ThreadUtils.runOnUiThread(() -> {
            fragment.dismissWaitingDialog();
            fragment.superApplyMenu();
        });
    }
}
