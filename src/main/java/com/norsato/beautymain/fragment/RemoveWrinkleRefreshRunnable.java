/*
 * Each time it runs, it copies the wrinkle controller's canUndo result onto the fragment's undo
 * control. The controller must be non-null.
 */
package com.norsato.beautymain.fragment;

/**
 * Enables or disables the undo action.
 */
class RemoveWrinkleRefreshRunnable implements Runnable {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleRefreshRunnable(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setUndoEnabled(fragment.nativeController.canUndo());
    }
}
