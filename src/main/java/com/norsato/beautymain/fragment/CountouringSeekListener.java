/*
 * Routes SeekBar events to CountouringFragment. While dragging, it shows the value tip; on release
 * it hides the tip and runs processing with the final progress, so processing runs once per
 * gesture instead of on every change.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

/**
 * SeekBar listener for the countouring fragment.
 */
class CountouringSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CountouringFragment fragment;

    CountouringSeekListener(CountouringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // Changes made by setProgress in code are ignored, so they do not pop up the tip.
        if (fromUser) {
            fragment.showSeekbarValue(fragment.title, value, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int currentValue = seekBar.getProgress();
        fragment.showSeekbarValue(fragment.title, currentValue, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideSeekbarTips();
        int currentProgress = seekBar.getProgress();
        fragment.runProcess(currentProgress);
    }
}
