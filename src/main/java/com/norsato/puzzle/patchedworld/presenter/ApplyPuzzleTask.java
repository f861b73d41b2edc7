/*
 * Builds a poster's patched world on a background thread, fills its photo patches with bitmaps and
 * installs it in the presenter's view. It then posts PostApplyRunnable to the main thread to
 * finish the view setup.
 */
package com.norsato.puzzle.patchedworld.presenter;

import com.norsato.puzzle.patchedworld.PatchedWorld;
import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

class ApplyPuzzleTask extends NamedTask {

    final PuzzlePresenter owner;
    final PosterEntity source;
    final boolean useStored;

    ApplyPuzzleTask(PuzzlePresenter o, String name, PosterEntity s, boolean useStored) {
        super(name);
        this.owner = o;
        this.source = s;
        this.useStored = useStored;
    }

    @Override
    public void execute() {
        try {
            // Waits 50 ms first; an interrupt is only logged and the work continues.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Debug.d("puzzle", e.toString());
        }
        try {
            PatchedWorld world = source.getPuzzle();
            if (world == null)
                return;
            owner.world = world;
            // If any photo patch lacks a usable bitmap, the view keeps its current world and
            // nothing is posted.
            if (!owner.applyBitmapsToWorld(world, useStored))
                return;
            world.refreshPatches();
            // Any world the view hands back has its patches released.
            world = owner.worldView.setPatchedWorld(world);
            if (world != null) {
                world.releasePatches();
            }
            ThreadUtils.runOnMainThread(new PostApplyRunnable(this));
        } catch (Exception e) {
            Debug.logThrowable(e);
        }
    }
}
