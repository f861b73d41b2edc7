package com.norsato.beautymain.activity;

/**
 * Queued on the pen view: undoes the last stroke, then refreshes the undo/redo buttons.
 */
class MagicPenUndoListener implements Runnable {
    final MagicActivity activity;

    MagicPenUndoListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.penView.undo();
        // Sent after undo, so the buttons match the new stroke state.
        activity.sendUiMessage(4);
    }
}
