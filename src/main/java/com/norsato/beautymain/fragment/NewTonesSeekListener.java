/*
 * Seekbar listener for the skin-tone control. While the thumb moves, it recolours the thumb from
 * the raw progress and, for user drags only, previews the mapped tone strength and shows a tip. On
 * release it commits the final strength.
 */
package com.norsato.beautymain.fragment;

import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

import com.norsato.util.ResourceUtils;
import com.niuniu.beautycam.R;

class NewTonesSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NewTonesFragment fragment;

    NewTonesSeekListener(final NewTonesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Every update is ignored until NewTonesTask has built the GL controller and set this
        // flag.
        if (!this.fragment.isGlInitialized) {
            return;
        }
        // The thumb colour comes from the raw progress divided by 200, so 100 gives 0.5. The tone
        // strength instead uses the value mapped by offsetValue.
        final int offset = this.fragment.offsetValue(progress);
        final GradientDrawable gradientDrawable = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.new_seekbar_thumb_bg);
        gradientDrawable.setColor(this.fragment.colorForLevel(progress / 200.0f));
        this.fragment.skinSeekBar.setThumb(gradientDrawable);
        if (fromUser) {
            this.fragment.toneValue = (float)offset;
            // During a drag the strength is set with false as its second argument. The same value
            // is set again with true on release.
            this.fragment.toneController.setStrength(offset / 100.0f, false);
            this.fragment.setSkinEnabled(offset);
            // A positive offset gets a "+ " prefix, for example "+ 25". Zero or any other value is
            // shown as plain digits, for example "0".
            if (offset > 0) {
                this.fragment.showSeekbarTips(this.fragment.getString(android.support.v7.appcompat.R.string.Widget_AppCompat_SeekBar), "+ " + offset);
            }
            else {
                this.fragment.showSeekbarTips(this.fragment.getString(android.support.v7.appcompat.R.string.Widget_AppCompat_SeekBar), String.valueOf(offset));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        this.fragment.hideSeekbarTips();
        // toneValue is recomputed from the final progress. The controller is called only if it has
        // already been created.
        this.fragment.toneValue = (float)this.fragment.offsetValue(seekBar.getProgress());
        if (this.fragment.toneController != null) {
            this.fragment.toneController.setStrength(this.fragment.toneValue / 100.0f, true);
        }
    }
}
