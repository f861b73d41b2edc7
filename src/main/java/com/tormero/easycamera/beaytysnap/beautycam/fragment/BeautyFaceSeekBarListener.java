/*
 * Keeps a BeautyFaceFragment's current item in step with its seek bar. While the user drags, the
 * height follows the bar and, when isBeautyBefore is set, the item is posted for live preview. On
 * release the value is snapped, saved, pushed as a mode-3 config, logged, and the configuration is
 * marked changed unless the flag is 4 without an effect.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.widget.SeekBar;

import com.tormero.easycamera.beaytysnap.beautycam.data.ConfigBuilder;

import app.config.DefaultConfig;

class BeautyFaceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BeautyFaceFragment fragment;

    BeautyFaceSeekBarListener(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls report fromUser false and are ignored, so restoring a
        // value never writes back into the item.
        if (fromUser) {
            fragment. currentItem.setHeight(seekBar.getProgress());
            if (fragment. isBeautyBefore) {
                fragment. cameraViewModel.getMaterialLive().postValue(fragment. currentItem);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar it) {
        if (fragment. isBeautyBefore) {
            fragment.cameraViewModel.getMaterialLive().postValue(fragment. currentItem);
        }
        // Snaps to the default within 2 steps: with width 50, a release at 48 or 52 becomes 50,
        // while 47 stays.
        if (Math.abs(it.getProgress() - fragment.currentItem.getWidth()) <= 2) {
            it.setProgress(fragment.currentItem.getWidth());
        }
        fragment.currentItem.setHeight(it.getProgress());
        fragment.viewModel.saveLevel(fragment.currentItem.getFlag(), it.getProgress(), fragment. hasEffect);
        if (fragment. isBeautyBefore){
            fragment.cameraViewModel.getFilterLive().postValue(new ConfigBuilder()
                    .setType(1).setPadding(fragment.currentItem.getHeight()).setMode(3));
        }
        fragment.viewModel.logSliderClick(fragment.currentItem.getFlag(), fragment. lastIndex, fragment.currentItem.getHeight(), fragment. isBeautyBefore);
        fragment.viewModel.logSliderChange(fragment. lastIndex, fragment.currentItem.getFlag(), fragment.currentItem.getHeight());
        if (fragment.currentItem.getFlag() != 4 || fragment.hasEffect) {
            DefaultConfig.setConfigChanged(fragment.getActivity(), true);
        }
    }
}
