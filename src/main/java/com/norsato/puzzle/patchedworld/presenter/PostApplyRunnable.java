/*
 * Main-thread follow-up to ApplyPuzzleTask: it slides the new images in, relays out the view,
 * enables photo swapping in confined patches and reapplies the presenter's layout and scale.
 */
package com.norsato.puzzle.patchedworld.presenter;

class PostApplyRunnable implements Runnable {

    final ApplyPuzzleTask task;

    PostApplyRunnable(ApplyPuzzleTask t) {
        this.task = t;
    }

    @Override
    public void run() {
        task.owner.worldView.slideInImages();
        task.owner.worldView.relayout(true);
        task.owner.worldView.setSupportSwapPatchPhoto(true);
        task.owner.worldView.setWorldScrollableOnYAxis(false);
        task.owner.worldView.setPhotoPatchConfined(true);
        // setLayout already ends by calling setScale, so the next line applies the same scale
        // again.
        task.owner.setLayout(task.owner.layout);
        task.owner.setScale(task.owner.scale);
    }
}
