package com.norsato.beautymain.activity;

import com.norsato.util.CustomDialog;

/**
 * Leaving the mosaic page with unsaved strokes: accepting discards them and closes the page.
 */
class DiscardConfirmListener implements CustomDialog.DialogButtonListener {
    final MosaicActivity activity;

    DiscardConfirmListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Finishing without saving drops the strokes; cancel keeps the page and its strokes.
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
