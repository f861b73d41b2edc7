/*
 * Seek bar listener that previews strength live by setting the image view's filter alpha and shows
 * the value while the user drags. On release, it stores the progress in the shared config and
 * hides the tip.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import app.galdarix.GaldaRixConfig;

class GaldaRixSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GaldaRixFragment fragment;
    final TextView valueView;

    GaldaRixSeekListener(final GaldaRixFragment fragment, final TextView textView) {
        this.fragment = fragment;
        this.valueView = textView;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress 30 gives a filter alpha of 0.3f, and the compare control is enabled only when
        // progress is above zero.
        this.fragment.imageView.setFilterAlpha(progress * 1.0f / 100.0f);
        this.fragment.setContrastEnabled(progress > 0);
        if (fromUser) {
            this.fragment.showSeekbarValue(this.valueView.getText().toString(), progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        GaldaRixConfig.setBeautyMainProgress(seekBar.getProgress());
        this.fragment.hideSeekbarTips();
    }
}
