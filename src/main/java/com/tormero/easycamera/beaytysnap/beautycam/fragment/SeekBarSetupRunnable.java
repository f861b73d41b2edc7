/*
 * Applies a progress value and a default marker position to an UpDownSeekBar as a deferred action.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import com.norsato.widget.UpDownSeekBar;

class SeekBarSetupRunnable implements Runnable {

    final BeautyFilterEffectNewFragment fragment;

    final UpDownSeekBar bar;
    /**
     * Both values are fixed when the runnable is created, so later changes in the fragment do not
     * affect what is applied.
     */
    final int progress;
    final int defaultPosition;

    SeekBarSetupRunnable(BeautyFilterEffectNewFragment fragment, UpDownSeekBar bar, int progress, int defaultPosition) {
        this.fragment = fragment;
        this.bar = bar;
        this.progress = progress;
        this.defaultPosition = defaultPosition;
    }

    @Override
    public void run() {
        bar.setProgress(progress);
        bar.setDefaultPosition(defaultPosition);
    }
}
