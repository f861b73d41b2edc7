/*
 * Caps the taller seek bar at activity.progressTarget: any progress change at or above it, whether
 * from the user or from code, is set back to the target.
 */
package com.norsato.beautymain.activity;

import android.widget.SeekBar;

class TallerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TallerActivity activity;

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    TallerSeekBarListener(TallerActivity tallerActivity) {
        this.activity = tallerActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With progressTarget 60, dragging to 75 snaps back to 60; starting and stopping tracking
        // need no action.
        if (progress >= this.activity.progressTarget) {
            seekBar.setProgress(this.activity.progressTarget);
        }
    }
}
