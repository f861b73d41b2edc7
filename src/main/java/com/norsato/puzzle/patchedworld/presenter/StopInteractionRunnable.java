/*
 * Relays out the presenter's view with false; posted to the main thread after a stored world is
 * refreshed.
 */
package com.norsato.puzzle.patchedworld.presenter;

class StopInteractionRunnable implements Runnable {

    final PuzzlePresenter owner;

    StopInteractionRunnable(PuzzlePresenter o) {
        this.owner = o;
    }

    @Override
    public void run() {
        owner.worldView.relayout(false);
    }
}
