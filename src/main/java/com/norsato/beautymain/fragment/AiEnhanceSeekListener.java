/*
 * Forwards strength seek bar events to an AIEnhanceFragment. While the user drags, the value
 * label, the stored enhance level, the filter view's alpha and the contrast button all follow the
 * progress, and releasing the thumb hides the label.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

class AiEnhanceSeekListener implements SeekBar.OnSeekBarChangeListener {

    final AIEnhanceFragment fragment;

    AiEnhanceSeekListener(AIEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls pass fromUser false and change nothing here.
        if (fromUser) {
            fragment.showSeekbarValue(fragment.title, progress, false);
            fragment.enhanceLevel = progress;
            // Progress is divided by 100, so 40 becomes an alpha of 0.4f.
            fragment.filterImageView.setFilterAlpha((float) progress / 100f);
            fragment.setContrastEnabled(progress > 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        fragment.showSeekbarValue(fragment.title, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideSeekbarTips();
    }
}
