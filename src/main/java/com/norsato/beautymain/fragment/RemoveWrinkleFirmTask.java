/*
 * Named task that commits a "Firm" ImageStackModel tagged with the module id through the wrinkle
 * controller. It then posts a lambda that closes the dialog, runs the parent apply-menu step and
 * resets the mask view's zoom.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

/**
 * Commits the firm step and refreshes the UI.
 */
class RemoveWrinkleFirmTask extends NamedTask {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleFirmTask(RemoveWrinkleFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // Unlike the acne and resize commits, this model is built without cancel state, progress
        // or stack mode.
        ImageStackModel model = new ImageStackModel("Firm");
        model.setEditType(fragment.getModuleId());
        fragment.nativeController.commitImage(true, model);
        ThreadUtils.post(() -> {
            fragment.dismissWaitingDialog();
            fragment.superApplyMenu();
            fragment.drawMaskView.resetScale();
        });
    }
}
