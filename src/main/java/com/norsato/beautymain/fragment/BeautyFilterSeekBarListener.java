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
        // Only user drags change the filter. The label shows "+ 30" for positive values and a
        // plain number otherwise.
        if (fromUser) {
            if (progress > 0) {
                fragment.showFilterName(fragment.currentName, "+ " + progress);
            } else {
                fragment.showFilterName(fragment.currentName, progress + "");
            }
            if (null != fragment.currentFilter) {
                if (FilterUtils.isCombinedFilter(fragment.currentFilter)) {
                    // The renderer gets progress divided by 100, so 75 gives 0.75, while the
                    // filter keeps the raw 75. Combined filters use their own alpha setter.
                    fragment.filterRenderer.setCombinedAlpha(progress / 100f);
                } else {
                    fragment.filterRenderer.setFilterAlpha(progress / 100f);
                }
                fragment.currentFilter.setAlpha(progress);
                fragment.onFilterLevelAdjust(fragment.currentFilter.getFilterId(), fragment.currentFilter);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The label chosen here stays in currentName for every progress change until release
        // clears it.
        if (seekBar.getId() == R.id.sb_beauty_level) {
            fragment.currentName =  fragment.getString(androidxs.appcompat.R.style.Widget_AppCompat_ActionBar_TabBar);
        } else if (seekBar.getId() == R.id.sb_beauty_filter_level || seekBar.getId() == R.id.toolbar_effect_level_sb) {
            //会修改currentName变量 请不要删除
            fragment.currentName =  fragment.getString(androidxs.appcompat.R.style.Widget_AppCompat_Light_ActionBar_TabView);
        } else {
            fragment.currentName = "";
        }
        // The tip appears at touch start, so the current level shows before any movement.
        int initLevel = seekBar.getProgress();
        if (initLevel > 0) {
            fragment.showFilterName(fragment.currentName, "+ " + initLevel);
        } else {
            fragment.showFilterName(fragment.currentName, initLevel + "");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideSeekbarTips();
        // Release clears the label and saves the final progress under the filter id.
        fragment.currentName = "";
        if (null != fragment.currentFilter) {
            CameraConfig2.saveFilterAlpha(fragment.currentFilter.getFilterId(),
                    seekBar.getProgress());
        }
    }
}
