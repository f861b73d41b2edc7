/*
 * Seek bar listener for tone strength. While the fragment is ready, user drags update the selected
 * tone's alpha, the stored value, the editor's filter strength and the switch visibility. A tip
 * bubble shows the signed value during touch and hides on release.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

import android.support.v7.appcompat.R;

/**
 * Handles alpha adjustment for tone style selectors.
 */
class TonesSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TonesFragment fragment;

    TonesSeekBarListener(TonesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Until the tone is ready, every progress change is ignored, including ones made from
        // code.
        if (!fragment.toneReady) {
            return;
        }

        // Changes made from code (fromUser false) update nothing here, so setting the bar
        // programmatically does not push a strength.
        if (fromUser) {
            if (fragment.selectedTone != null) {
                fragment.selectedTone.setTonesAlpha(progress);
            }

            fragment.toneValue = progress;
            // Progress is scaled to a fraction, so 35 becomes 0.35f.
            fragment.toneEditor.setFilterStrength(progress / 100.0f, false);
            fragment.setSwitchVisible(progress);

            // Positive values get a "+ " prefix, as in "+ 35"; any other value is shown as plain
            // text, as in "0".
            if (progress > 0) {
                fragment.showSeekbarTips(fragment.getString(R.string.Widget_AppCompat_SeekBar),
                        "+ " + progress);
            } else {
                fragment.showSeekbarTips(fragment.getString(R.string.Widget_AppCompat_SeekBar),
                        String.valueOf(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the tip with the current value as soon as touch starts, before any change.
        int value = seekBar.getProgress();
        if (value > 0) {
            fragment.showSeekbarTips(fragment.getString(R.string.Widget_AppCompat_SeekBar),
                    "+ " + value);
        } else {
            fragment.showSeekbarTips(fragment.getString(R.string.Widget_AppCompat_SeekBar),
                    String.valueOf(value));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideSeekbarTips();
    }
}
