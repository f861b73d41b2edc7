package com.norsato.beautymain.activity;

/**
 * Queued on the pen view: redoes the last undone stroke, then refreshes the undo/redo buttons.
 */
class MagicPenRedoListener implements Runnable {
    final MagicActivity activity;

    MagicPenRedoListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.penView.redo();
        // Sent after redo, so the buttons match the new stroke state.
        activity.sendUiMessage(4);
    }
}
