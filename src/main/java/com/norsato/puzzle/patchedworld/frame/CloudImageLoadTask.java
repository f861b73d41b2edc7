/*
 * Named task that loads one cloud album image into the puzzle's patch slot at the given index,
 * then closes the waiting dialog on the UI thread.
 */
package com.norsato.puzzle.patchedworld.frame;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.task.NamedTask;

class CloudImageLoadTask extends NamedTask {
    final PuzzleActivity activity;
    final int index;
    final CAImageInfo imageInfo;

    CloudImageLoadTask(PuzzleActivity activity, String tag, int index, CAImageInfo imageInfo) {
        super(tag);
        this.activity = activity;
        this.index = index;
        this.imageInfo = imageInfo;
    }

    @Override
    public void execute() {
        // The completion flag is ignored, so the dialog is closed whether or not the load
        // succeeded.
        activity.controller.loadPatchPhoto(index, imageInfo.getImagePath(), done -> activity.runOnUiThread(() -> activity.dismissWaitingDialog()));
    }
}
