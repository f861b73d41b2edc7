/*
 * Named task that records a "Resize" ImageStackModel carrying the cancel state, module id,
 * strength slider progress and stack mode. It commits the model through the controller, then hands
 * UI cleanup to EyesEnlargeApplyRunnable.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.task.NamedTask;

/**
 * Commits the resize step to the image stack.
 */
class EyesEnlargeResizeTask extends NamedTask {
    final EyesEnlargeFragment fragment;

    EyesEnlargeResizeTask(EyesEnlargeFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        ImageStackModel model = new ImageStackModel("Resize", fragment.prepareCancel());
        model.setEditType(fragment.getModuleId());
        model.setProgress(fragment.strengthSeekBar.getProgress());
        model.setOperaMode(fragment.getStackMode());
        fragment.controller.commitImage(true, model);

        // If the activity is no longer valid, the UI follow-up is skipped entirely, so this task
        // does not dismiss the waiting dialog.
        if (!AppCommonUtils.isContextInvalid(fragment.activity)) {
            fragment.activity.runOnUiThread(new EyesEnlargeApplyRunnable(this));
        }
    }
}
