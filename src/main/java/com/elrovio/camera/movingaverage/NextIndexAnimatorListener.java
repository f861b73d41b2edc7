package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * MvSeekBar: after stepping to the next stop, reports the new index and its release.
 */
class NextIndexAnimatorListener extends AnimatorListenerAdapter {
    final MvSeekBar seekBar;

    NextIndexAnimatorListener(MvSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The index is reported before the release, so the release listener sees the new index.
        seekBar.notifyIndexChanged();
        seekBar.notifyValueReleased();
    }
}
