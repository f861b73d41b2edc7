/*
 * Background task that binds a chosen frame poster to the renderer, tinted with the color picker's
 * current color. It then closes the waiting dialog on the UI thread if the activity is still
 * alive.
 */
package com.norsato.beautymain.frame;

import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.norsato.util.task.NamedTask;

/*
 * 应用相框到图片
 */
class ApplyPatchTask extends NamedTask {
    final PosterEntity patch;

    ApplyPatchTask(FrameFragment dialogFragment, String name, PosterEntity patch) {
        super(name);
        this.frame = dialogFragment;
        this.patch = patch;
    }

    final FrameFragment frame;

    @Override
    public void execute() {
        frame.renderer.bindPatch(patch, frame.colorPicker.getSelectedColor(), false);
        // When the activity is gone or finishing, the dialog is left alone.
        if (frame.activity != null && !frame.activity.isFinishing())
            frame.activity.runOnUiThread(() -> frame.dismissWaitingDialog());
    }
}
