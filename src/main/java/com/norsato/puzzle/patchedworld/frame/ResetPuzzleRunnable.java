/*
 * Selects item 0 of the activity's puzzle adapter, reached through the listener and its owning
 * task.
 */
package com.norsato.puzzle.patchedworld.frame;

/**
 *
 * 选中第一个拼图项
 */
class ResetPuzzleRunnable implements Runnable {

    ResetPuzzleRunnable(RepositoryListener owner) {
        this.owner = owner;
    }

    final RepositoryListener owner;

    @Override
    public void run() {
        // Relies on the non-null check RepositoryListener made before posting.
        owner.owner.activity.imageAdapter.selectItem(0);

    }
}
