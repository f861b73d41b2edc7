/*
 * Seek bar listener for the nose tool. It shows the value tip under the function name when
 * tracking starts and while the user drags. On release, it hides the tip and hands the final
 * progress to processNose.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

class NarrowNoseSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NarrowNoseFragment fragment;

    NarrowNoseSeekListener(final NarrowNoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,
                                  final boolean fromUser) {
        if (fromUser) {
            this.fragment.showSeekbarValue(this.fragment.funcName, progress,
                    false);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        this.fragment.showSeekbarValue(this.fragment.funcName, progress,
                false);
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        this.fragment.hideSeekbarTips();
        final int progress = seekBar.getProgress();
        // Processing starts only on release, not on each progress change.
        this.fragment.processNose(progress);
    }
}
