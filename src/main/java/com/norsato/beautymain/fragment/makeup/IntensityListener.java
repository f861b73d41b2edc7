/*
 * Handles the intensity seek bar: user drags update the view model's cache and the engine's alpha
 * for the selected category, and show a label with the item name and value. Releasing the bar
 * fades the label out and hides it.
 */
package com.norsato.beautymain.fragment.makeup;

import android.view.View;
import android.widget.SeekBar;

import com.elrovio.camera.makeup.MakeupEntity;

class IntensityListener implements SeekBar.OnSeekBarChangeListener {

    final BeautyMakeupFragment fragment;

    IntensityListener(BeautyMakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled, so setProgress from the intensity observer triggers no
        // change.
        if (fromUser) {
            fragment.viewModel.setIntensity(progress);
            if (fragment.engine != null) {
                fragment.engine.applyMakeupAlpha(fragment.viewModel.getSelectedCategory(), progress);
            }
            MakeupEntity entity = fragment.viewModel.getCurrentItem();
            if (entity != null) {
                fragment.binding.tvAdjust.setText(entity.getName() + "\n+" + progress);
                fragment.binding.tvAdjust.setAlpha(1f);
                fragment.binding.tvAdjust.setVisibility(View.VISIBLE);
                // Cancels any pending fade so the label stays fully shown while dragging.
                fragment.binding.tvAdjust.animate().cancel();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Fades the label over 300 ms, after which FadeOutListener hides it.
        fragment.binding.tvAdjust.animate().cancel();
        fragment.binding.tvAdjust.animate().alpha(0).setDuration(300).setListener(new FadeOutListener(this)).start();
    }

}
