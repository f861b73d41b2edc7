/*
 * Handles the confirm button of a dialog for a BeautyFaceFragment. When isBeautyBefore is set it
 * posts a type-1, mode-6 config to the camera view model, then refreshes levels, resets the seek
 * bar and marks the configuration changed; cancel does nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import com.norsato.util.CustomDialog;
import com.tormero.easycamera.beaytysnap.beautycam.data.ConfigBuilder;

import app.config.DefaultConfig;

class BeautyFaceCompareListener implements CustomDialog.DialogButtonListener {
    final BeautyFaceFragment fragment;

    BeautyFaceCompareListener(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (fragment. isBeautyBefore) {
            fragment.cameraViewModel.getFilterLive().postValue(new ConfigBuilder().setType(1).setMargin(fragment.currentItem.getFlag()).setMode(6));
        }
        fragment.viewModel.refreshLevels(fragment. hasEffect);
        // isSkinSmooth holds only for flag 4 while hasEffect is false; for flag 8, flag 9 or that
        // case the bar drops to 0, otherwise it goes to the item's width.
        boolean isSkinSmooth = fragment.hasEffect == false && fragment.currentItem.getFlag() == 4;
        if (fragment.currentItem.getFlag() != 8 && fragment.currentItem.getFlag() != 9 && isSkinSmooth == false) {
            fragment. binding.seekBar.setProgress(fragment. currentItem.getWidth());
        } else {
            fragment. binding.seekBar.setProgress(0);
        }
        DefaultConfig.setConfigChanged(fragment.getActivity(), true);
    }
}
