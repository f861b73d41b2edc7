/*
 * Each time it runs, it copies the acne controller's canUndo result onto the fragment's undo
 * control.
 */
package com.norsato.beautymain.fragment;

/**
 * Enables or disables the undo action.
 */
class AcneRefreshRunnable implements Runnable {
    final AcneFragment fragment;

    AcneRefreshRunnable(AcneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setUndoEnabled(fragment.acneController.canUndo());
    }
}
