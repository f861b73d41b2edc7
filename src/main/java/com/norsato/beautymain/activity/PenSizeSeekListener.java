/*
 * Maps pen-size seek bar drags onto activity.penView. Only user changes apply, and a draw-point
 * preview is shown during the drag and hidden with a redraw when the touch ends.
 */
package com.norsato.beautymain.activity;

import android.widget.SeekBar;

class PenSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final MagicActivity activity;

    PenSizeSeekListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.penView.setShowDrawPoint(true);
            // Progress is divided by 100, so progress 50 gives a pen size of 0.5. The raw progress
            // is also kept in penSizeProgress before getPenSize is read for setMtPenSize.
            activity.penView.setPenSize((float) progress / 100);
            activity.penSizeProgress = progress;
            float penSize = activity.getPenSize();
            activity.penView.setMtPenSize(penSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.penView.setShowDrawPoint(false);
        activity.penView.invalidate();
    }
}
