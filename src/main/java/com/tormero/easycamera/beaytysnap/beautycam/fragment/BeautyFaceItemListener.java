/*
 * Reacts to clicks and selections in a BeautyFaceFragment's effect list. A skipped click only
 * shows the change-filter prompt; other clicks on items whose flag is not 4 put a not-supported
 * subtitle on the camera view model, with its own string for flag 12. A selection moves the seek
 * bar to the item's height, makes it currentItem with its width as default position, and tells the
 * view model to apply the level.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.data.TextStyle;
import com.tormero.easycamera.beaytysnap.beautycam.filter.EffectListAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.util.CameraModeHelper;

import app.config.CameraConfig2;

class BeautyFaceItemListener implements EffectListAdapter.OnEffectSelectListener {
    final BeautyFaceFragment fragment;

    BeautyFaceItemListener(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEffectClicked(TextStyle item, boolean shouldSkip) {
        if (shouldSkip) {
            fragment.showChangeFilterPrompt();
            return;
        }
        if (item.getFlag() != 4) {
            if (item.getFlag() == 12) {
                fragment.cameraViewModel.getSubtitleLive().setValue(fragment.activity.getString(R.string.ar_not_surpport_skin));
            } else {
                fragment.cameraViewModel.getSubtitleLive().setValue(fragment.activity.getString(R.string.ar_not_support));
            }
        }
    }

    @Override
    public void onEffectSelected(TextStyle item) {
        if (item != null) {
            if (item != fragment.currentItem) {
                //初始化
                if (fragment.initialized) {
                    fragment.binding.seekBar.setProgress(item.getHeight());


                    fragment.binding.seekBar.animateShow();
                    fragment.initialized = false;
                } else {
                    fragment.binding.seekBar.playPulse(() -> fragment.binding.seekBar.setProgress(item.getHeight()));
                }
            } else {
                fragment.binding.seekBar.setProgress(item.getHeight());
            }

            fragment.binding.seekBar.setVisibility(View.VISIBLE);
            // Assigned only after the comparison above, which needs the previous currentItem.
            fragment.currentItem = item;
            // 设置默认值
            fragment.binding.seekBar.setDefaultPosition(fragment.currentItem.getWidth());
            int flag = fragment.currentItem.getFlag();
            // The video-mode check runs first, so a flag it accepts never reaches the preference
            // keys below.
            if (CameraModeHelper.isVideoMode(flag)) {
                CameraConfig2.setHasClickHair(fragment.activity, true);
            } else if (flag == 9) {
                CameraConfig2.setPreferenceBoolean(fragment.activity, "KEY_HAS_CLICK_CONTOUR", true);
            } else if (flag == 10) {
                CameraConfig2.setPreferenceBoolean(fragment.activity, "KEY_HAS_CLICK_MOUTH", true);
            } else if (flag == 11) {
                CameraConfig2.setPreferenceBoolean(fragment.activity, "KEY_HAS_CLICK_NOSE", true);
            } else if (flag == 12) {//去斑
                CameraConfig2.setPreferenceBoolean(fragment.activity, "KEY_HAS_CLICK_SKIN", true);
            }
            fragment.viewModel.applyBeautyLevel(item.getFlag());//切换效果断通知viewmodel做处理
            if (fragment.isBeautyBefore) {
                fragment.cameraViewModel.getStyleLive().postValue(item);
            }
        }
    }

}
