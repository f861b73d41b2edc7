package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * MvSeekBar: after each step of a played sequence, reports the index and plays the next step half a second later.
 */
class PlayNextAnimatorListener extends AnimatorListenerAdapter {
    final MvSeekBar seekBar;

    PlayNextAnimatorListener(MvSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        seekBar.notifyIndexChanged();
        // After a cancel, or without a handler, no next step is posted and the sequence stops at
        // this index.
        if (seekBar.handler != null && !seekBar.cancelled) {
            seekBar.handler.postDelayed(seekBar::playNext, 500);
        }
    }
}
