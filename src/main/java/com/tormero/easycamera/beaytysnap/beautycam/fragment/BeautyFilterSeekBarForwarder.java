/*
 * Forwards each seek bar callback to the BeautyFilterEffectNewFragment's seekBarListener, which is
 * read at call time. A listener set or replaced after this forwarder is attached still gets
 * events, and while it is null the events are dropped.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.widget.SeekBar;

class BeautyFilterSeekBarForwarder implements SeekBar.OnSeekBarChangeListener {
    final BeautyFilterEffectNewFragment fragment;

    BeautyFilterSeekBarForwarder(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.seekBarListener != null) fragment.seekBarListener.onProgressChanged(seekBar, progress, fromUser);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.seekBarListener != null) fragment.seekBarListener.onStartTrackingTouch(seekBar);
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.seekBarListener != null) fragment.seekBarListener.onStopTrackingTouch(seekBar);
    }

}
