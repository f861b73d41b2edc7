/*
 * Named task that asks the activity's controller to prepare the puzzle bitmaps with the given
 * pipeline config.
 */
package com.norsato.puzzle.patchedworld.frame;

import com.norsato.puzzle.patchedworld.pipeline.ImagePipelineWarehouse;
import com.norsato.util.task.NamedTask;

class PuzzleLoadTask extends NamedTask {
    final PuzzleActivity activity;
    final ImagePipelineWarehouse.Config callback;

    PuzzleLoadTask(PuzzleActivity activity, String tag, ImagePipelineWarehouse.Config callback) {
        super(tag);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The listener receives this task itself rather than only the activity, so it can reach
        // both fields held here.
        activity.controller.prepareBitmaps(callback, new RepositoryListener(this));
    }
}
