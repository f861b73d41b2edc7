/*
 * Strength slider listener for the relight screen: user drags show the value in the strength label
 * and reapply the light at the new strength, using the last stored light offsets.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

class RelightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RelightFragment fragment;

    RelightSeekBarListener(RelightFragment relightFragment) {
        this.fragment = relightFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, so only user drags trigger reapplication.
        if (fromUser) {
            this.fragment.showSeekbarValue(this.fragment.strengthText, progress, false);
            this.fragment.applyLightPosition(progress, this.fragment.lightOffsetX, this.fragment.lightOffsetY, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.fragment.showSeekbarValue(this.fragment.strengthText, seekBar.getProgress(), false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.hideSeekbarTips();
    }
}
