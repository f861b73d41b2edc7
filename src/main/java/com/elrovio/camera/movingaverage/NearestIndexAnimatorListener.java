package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * MvSeekBar: after snapping to the nearest stop, reports the index and its release.
 */
class NearestIndexAnimatorListener extends AnimatorListenerAdapter {
    final MvSeekBar seekBar;

    NearestIndexAnimatorListener(MvSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The index is reported before the release, so the release listener sees the final index.
        seekBar.notifyIndexChanged();
        seekBar.notifyValueReleased();
    }
}
