/*
 * On any Boolean emission, whatever its value, re-enables touch on the filter index list 300 ms
 * later through a DelayedEnableRunnable posted on that list.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class BeautyFilterVisibilityObserver implements Observer<Boolean> {
    final BeautyFilterEffectNewFragment fragment;

    BeautyFilterVisibilityObserver(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Boolean it) {
        fragment.binding.filterIndexRecyclerView.postDelayed(new DelayedEnableRunnable(this), 300L);
    }
}
