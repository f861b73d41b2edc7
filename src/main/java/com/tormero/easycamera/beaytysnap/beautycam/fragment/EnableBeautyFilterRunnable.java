/*
 * Re-enables touch on the fragment's filter index list when run, holding the fragment directly
 * rather than through an observer.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

class EnableBeautyFilterRunnable implements Runnable {
    final BeautyFilterEffectNewFragment fragment;

    EnableBeautyFilterRunnable(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.binding.filterIndexRecyclerView.setTouchEnabled(true);
    }
}
