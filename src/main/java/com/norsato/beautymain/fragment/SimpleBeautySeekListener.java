/*
 * Seek bar listener for one-tap beauty. It shows the value tip under the button text when tracking
 * starts and while dragging, and enables compare for non-zero values. On release, it hides the
 * tip, disables compare at zero and schedules processing.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

class SimpleBeautySeekListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleBeautyFragment fragment;
    protected boolean tracking;

    SimpleBeautySeekListener(final SimpleBeautyFragment fragment) {
        this.fragment = fragment;
        this.tracking = false;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,
                                  final boolean fromUser) {
        if (fromUser) {
            if (progress != 0) {
                this.fragment.setContrastEnabled(true);
            }
            this.fragment.showSeekbarValue(this.fragment.buttonText, progress,
                    false);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        if (progress != 0) {
            this.fragment.setContrastEnabled(true);
        }
        this.fragment.showSeekbarValue(this.fragment.buttonText, progress,
                false);
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        this.fragment.hideSeekbarTips();
        final int progress = seekBar.getProgress();
        // Compare is turned on during a drag for non-zero values, but it is turned off only here,
        // when the final value is zero.
        if (progress == 0) {
            this.fragment.setContrastEnabled(false);
        }
        this.fragment.scheduleProcess(progress);
    }
}
