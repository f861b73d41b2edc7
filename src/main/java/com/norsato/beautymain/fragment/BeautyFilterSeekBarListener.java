/*
 * Handles the filter strength seek bars of BeautyFilterEffectsFragment. Starting a drag picks a
 * label from the bar's id, and each user move shows that label with the value and applies the
 * value as alpha. Releasing hides the tip and saves the value for the current filter id.
 * currentFilterName is shared state: it is set at touch start and cleared at release, so the tip
 * text during a drag depends on onStartTrackingTouch having run first.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

import com.elrovio.camera.face.FilterUtils;
import com.niuniu.beautycam.R;

import app.config.CameraConfig2;

class BeautyFilterSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterSeekBarListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Positive values get a leading "+ ", so 30 shows as "+ 30". Zero and negative values
            // are shown bare, such as "0" or "-20".
            if (progress > 0) {
                fragment.showSeekbarTips(fragment.currentFilterName, "+ " + progress);
            } else {
                fragment.showSeekbarTips(fragment.currentFilterName, progress + "");
            }
            if (null != fragment.mCurrentFilter) {
                if (FilterUtils.isCombinedFilter(fragment.mCurrentFilter)) {
                    // The renderer takes a fraction, so progress 75 becomes 0.75f. Combined
                    // filters use a separate alpha setter.
                    fragment.mFilterRenderer.setCombinedAlpha(progress / 100f);
                } else {
                    fragment.mFilterRenderer.setFilterAlpha(progress / 100f);
                }
                // The filter object keeps the integer progress, not the fraction.
                fragment.mCurrentFilter.setAlpha(progress);
                fragment.updateContrastButton(fragment.mCurrentFilter.getFilterId(), fragment.mCurrentFilter);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A bar with any other id gets an empty label, and the tip still shows the starting value.
        if (seekBar.getId() == R.id.sb_beauty_level) {
            fragment.currentFilterName =  fragment.getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ActionBar_TabBar);
        } else if (seekBar.getId() == R.id.sb_beauty_filter_level || seekBar.getId() == R.id.toolbar_effect_level_sb) {
            //会修改currentName变量 请不要删除
            fragment.currentFilterName =  fragment.getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabView);
        } else {
            fragment.currentFilterName = "";
        }
        int initLevel = seekBar.getProgress();
        if (initLevel > 0) {
            fragment.showSeekbarTips(fragment.currentFilterName, "+ " + initLevel);
        } else {
            fragment.showSeekbarTips(fragment.currentFilterName, initLevel + "");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideSeekbarTips();
        fragment.currentFilterName = "";
        if (null != fragment.mCurrentFilter) {
            // Only the value at release is saved, keyed by filter id. With no current filter,
            // nothing is saved.
            CameraConfig2.saveFilterAlpha(fragment.mCurrentFilter.getFilterId(),
                    seekBar.getProgress());
        }
    }
}
