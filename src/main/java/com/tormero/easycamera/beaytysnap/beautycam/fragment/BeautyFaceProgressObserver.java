/*
 * Ignores the emitted value and resets the seek bar to the current item's height, so currentItem
 * must be set before any emission.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class BeautyFaceProgressObserver implements Observer<Integer> {
    final BeautyFaceFragment fragment;

    BeautyFaceProgressObserver(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Integer it) {
        fragment.binding.seekBar.setProgress(fragment.currentItem.getHeight());
    }
}
