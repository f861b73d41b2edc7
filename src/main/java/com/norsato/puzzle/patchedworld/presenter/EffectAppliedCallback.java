/*
 * Wraps a caller's load callback so the presenter refreshes photo slots before that callback runs.
 */
package com.norsato.puzzle.patchedworld.presenter;

import com.norsato.puzzle.patchedworld.pipeline.ImagePipelineWarehouse;

class EffectAppliedCallback implements ImagePipelineWarehouse.Callback2 {

    final PuzzlePresenter owner;
    final ImagePipelineWarehouse.Callback2 callback;

    EffectAppliedCallback(PuzzlePresenter o, ImagePipelineWarehouse.Callback2 cb) {
        this.owner = o;
        this.callback = cb;
    }

    @Override
    public void onLoaded(ImagePipelineWarehouse w) {
        // With one photo, every slot is refreshed (Integer.MAX_VALUE), matching the key
        // loadPatchPhoto uses; otherwise only the selected slot is.
        owner.refreshPatches(owner.photoAmount == 1 ? Integer.MAX_VALUE : owner.selectedIndex);
        if (callback != null) {
            callback.onLoaded(w);
        }
    }
}
