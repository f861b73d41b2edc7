/*
 * Named task that builds an ImageStackModel labelled "Acne" from the fragment's cancel state,
 * module id, current strength slider progress and stack mode. It commits the model through the
 * acne controller, then posts AcneBlurRunnable to update the UI.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

/**
 * Commits the acne step to the image stack.
 */
class AcneStartTask extends NamedTask {
    final AcneFragment fragment;

    AcneStartTask(AcneFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        ImageStackModel model = new ImageStackModel("Acne", fragment.prepareCancel());
        model.setEditType(fragment.getModuleId());
        model.setProgress(fragment.strengthSeekBar.getProgress());
        model.setOperaMode(fragment.getStackMode());
        fragment.acneController.commitImage(true, model);
        ThreadUtils.post(new AcneBlurRunnable(this));
    }
}
