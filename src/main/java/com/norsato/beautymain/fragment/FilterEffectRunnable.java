/*
 * Runnable that calls refresh(true) on the fragment's filter index list, so the refresh can be
 * posted to run later.
 */
package com.norsato.beautymain.fragment;

class FilterEffectRunnable implements Runnable {
    final BeautyFilterEffectsFragment fragment;

    FilterEffectRunnable(final BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mFilterIndexList.refresh(true);
    }
}
