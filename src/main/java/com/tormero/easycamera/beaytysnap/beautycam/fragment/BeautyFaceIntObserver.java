/*
 * Sets the fragment's seek bar to each Integer the observed LiveData emits; the value is unboxed,
 * so emissions must be non-null.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class BeautyFaceIntObserver implements Observer<Integer> {
    final BeautyFaceFragment fragment;

    BeautyFaceIntObserver(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Integer it) {
        fragment.binding.seekBar.setProgress(it);
    }
}
