/*
 * Seekbar listener for a GL-based beauty level. While dragging it shows the value and applies a
 * live preview without committing. On release it hides the tips, disables the contrast toggle if
 * the value is 0, and applies the final value with the commit flag set.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

class SimpleBeautyGLSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleBeautyGLFragment fragment;
    protected boolean isTracking;

    SimpleBeautyGLSeekListener(final SimpleBeautyGLFragment fragment) {
        this.fragment = fragment;
        this.isTracking = false;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only user changes are handled; changes made in code are ignored. A nonzero value enables
        // the contrast toggle, but a zero value does not disable it until the touch ends.
        if (fromUser) {
            if (progress != 0) {
                this.fragment.setContrastEnabled(true);
            }
            this.fragment.showSeekbarValue(this.fragment.buttonText, progress, false);
            this.fragment.applyProgress(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        if (progress != 0) {
            this.fragment.setContrastEnabled(true);
        }
        this.fragment.showSeekbarValue(this.fragment.buttonText, progress, false);
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        this.fragment.hideSeekbarTips();
        final int progress = seekBar.getProgress();
        // On release the toggle is disabled only at 0, and the final value is applied with true.
        // During a drag the value is applied with false.
        if (progress == 0) {
            this.fragment.setContrastEnabled(false);
        }
        this.fragment.applyProgress(progress, true);
    }
}
