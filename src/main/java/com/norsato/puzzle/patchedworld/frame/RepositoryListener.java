/*
 * Receives the warehouse-ready callback for a PuzzleLoadTask and, if the activity's puzzle adapter
 * exists, has the first puzzle item selected on the UI thread.
 */
package com.norsato.puzzle.patchedworld.frame;

import com.norsato.puzzle.patchedworld.pipeline.ImagePipelineWarehouse;
import com.renvozo.library.util.Debug.Debug;

/**
 *
 * 仓库监听者
 */
class RepositoryListener implements ImagePipelineWarehouse.Callback2 {

    RepositoryListener(PuzzleLoadTask owner) {
        this.owner = owner;
    }

    final PuzzleLoadTask owner;

    @Override
    public void onLoaded(ImagePipelineWarehouse warehouse) {
        Debug.b("puzzle", "\u56fe\u7247\u4ed3\u5e93\u51c6\u5907\u5b8c\u6210");
        if (owner.activity.imageAdapter != null) {
            // runOnUiThread runs the runnable at once when already on the UI thread, otherwise
            // posts it there.
            owner.activity.runOnUiThread(new ResetPuzzleRunnable(this));
        }
    }
}
