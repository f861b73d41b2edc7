/*
 * Named task that records the current strength as a stack entry and pushes it through the
 * fragment's AI controller. If the activity is still alive, it then closes the waiting dialog and
 * saves on the UI thread.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.task.NamedTask;

import app.galdarix.GaldaRixConfig;

import java.util.ArrayList;

class GaldaRixApplyTask extends NamedTask {
    final GaldaRixFragment fragment;

    GaldaRixApplyTask(final GaldaRixFragment fragment1, final String name) {
        super(name);
        this.fragment = fragment1;
    }

    @Override
    public void execute() {
        final ImageStackModel imageStackModel = new ImageStackModel("AI-Beauty");
        imageStackModel.setEditType(this.fragment.getModuleId());
        final ArrayList<Float> value = new ArrayList<Float>();
        // Seek bar progress becomes a fraction, so a progress of 75 is stored as 0.75f.
        value.add(this.fragment.strengthSeekBar.getProgress() / 100.0f);
        imageStackModel.setParameters(value);
        // When the global progress is non-zero, the controller's source is first replaced by the
        // fragment's result bitmap, with alpha enabled.
        if (GaldaRixConfig.getProgress() != 0) {
            this.fragment.aiController.setSource(this.fragment.createResultBitmap());
            this.fragment.aiController.setAlphaEnabled(true);
        }
        this.fragment.aiController.pushStack(false, imageStackModel);
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            this.fragment.activity.runOnUiThread(() -> {
                this.fragment.dismissWaitingDialog();
                this.fragment.goSave();
            });
        }
    }
}
